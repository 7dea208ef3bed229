package com.eldenia.wordssearch.fillwords.activity;

import com.eldenia.wordssearch.fillwords.game.StartScreen;
import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;

/**
 * Builds the StartScreen layout on a background thread, then hands it to the UI thread to be
 * attached.
 */
class BackgroundLoadTask implements Runnable {
    final MainActivity activity;
    final StartScreen screen;

    BackgroundLoadTask(MainActivity activity, StartScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void run() {

        BackgroundLayout layout = screen.createLayout();
        activity.runOnUiThread(new BackgroundSetTask(this, layout));
    }
}
