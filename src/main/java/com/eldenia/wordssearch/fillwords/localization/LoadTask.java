/*
 * Runs GameResources.initResources off the UI thread. Then, on the UI thread, it shows a
 * HomeScreen, makes it the activity's current screen, initialises FirebaseHelper and
 * AnalyticsLogger, and starts StartupTask for the second background stage.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.os.AsyncTask;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.game.HomeScreen;

public class LoadTask extends AsyncTask<Void, Void, Void> {
    private MainActivity activity;

    public LoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        GameResources.initResources(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the UI thread, so the screen is built and shown here rather than
        // in doInBackground.
        final HomeScreen screen = new HomeScreen(activity);
        screen.show();
        activity.setGameScreen(screen);
        FirebaseHelper.initFirebase(activity);
        AnalyticsLogger.init(activity);
        new StartupTask(activity).execute();
    }
}
