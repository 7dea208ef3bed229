/*
 * Base type for the app's screens. It holds the MainActivity given at construction and offers
 * empty hooks for activity results and back presses, which subclasses may override.
 */
package com.eldenia.wordssearch.fillwords.game;

import android.content.Intent;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;

public abstract class BaseScreen {

    private MainActivity activity;

    public BaseScreen(MainActivity activity) {
        this.activity = activity;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
        // do nothing
    }

}
