package com.eldenia.wordssearch.fillwords.ui2;

import android.view.View;

/**
 * Receives the view that was clicked.
 */
public interface ViewClickListener {
	public void onViewClick(View sender);
}
