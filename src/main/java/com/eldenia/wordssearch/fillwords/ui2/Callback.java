/*
 * Declares one no-argument method, onDone, that returns nothing.
 */
package com.eldenia.wordssearch.fillwords.ui2;

public interface Callback {
	public void onDone();
}
