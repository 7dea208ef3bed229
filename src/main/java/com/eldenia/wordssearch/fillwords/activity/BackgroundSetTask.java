/*
 * Runs on the UI thread once BackgroundLoadTask has built the layout off-thread: it shows that
 * layout as the content view, makes the new StartScreen the activity's current screen, and then
 * starts its animations.
 */
package com.eldenia.wordssearch.fillwords.activity;

import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;

class BackgroundSetTask implements Runnable {
    final BackgroundLoadTask loadTask;
    final BackgroundLayout layout;

    BackgroundSetTask(BackgroundLoadTask loadTask, BackgroundLayout layout) {
        this.loadTask = loadTask;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.loadTask.activity.setContentView(layout);
        loadTask.activity.setGameScreen(loadTask.screen);
        loadTask.screen.startAnimations();
    }
}
