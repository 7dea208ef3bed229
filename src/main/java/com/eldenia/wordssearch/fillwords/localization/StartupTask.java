/*
 * Runs the second startup stage, which LoadTask starts. In the background it fetches remote
 * config, loads the dictionary, ads, images and hints, creates the notification channel and
 * installs the sound and billing helpers, padding each of two phases to a minimum duration. On the
 * UI thread it then picks the first screen and builds that screen's layout on a worker thread. It
 * also schedules the daily notification, applies the keep-screen-on setting, and either asks for a
 * language or configures sign-in.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.game.StartScreen;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.notifications.DailyNotificationWorker;
import com.eldenia.wordssearch.fillwords.ui2.BackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui.dialog.LanguageDialog;

/**
 * Loads startup data in the background, then on the UI thread either resumes the stored level
 * (when the launch intent carries "level_number") or shows StartScreen.
 */
public class StartupTask extends AsyncTask<Void, Void, Void> {
    private MainActivity activity;

    public StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    // Sleeps until at least `minimum` milliseconds have passed since startTime.
    private void sleepRemaining(int minimum, long startTime) {
        // For example, minimum 500 with 320 ms elapsed sleeps 180 ms; if 600 ms have passed,
        // remaining is negative and there is no sleep.
        long remaining = minimum - (System.currentTimeMillis() - startTime);
        if (remaining > 0) {
            try {
                Thread.sleep(remaining);
            } catch (InterruptedException ie) {
                // An interrupted sleep is only logged, and the task continues early.
                FirebaseHelper.logException(ie);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        long startTime = System.currentTimeMillis();
        RemoteConfigValues.fetchRemoteConfig(activity);
        // Sent before the dictionary load starts, so the loading text is visible while it runs.
        activity.notifyHomeScreen(LocalizedStrings.dictionaryLoading);
        DictionaryLoader.loadDictionary(activity);
        // The dictionary phase lasts at least 500 ms. The timer then restarts so the second phase
        // is measured on its own.
        sleepRemaining(500, startTime);
        startTime = System.currentTimeMillis();
        AdsManager.init(activity, "YOUR_APP_KEY");
        GameResources.loadImages(activity);
        HintsLoader.loadHints(activity);
        DailyNotificationWorker.createChannel(activity);
        SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
        // Sound and vibration both default to on when unset.
        boolean sound = preferences.getBoolean("f7", true);
        boolean vibrate = preferences.getBoolean("f8", true);
        activity.setSoundPlayer(new SoundPlayer(activity, sound, vibrate));
        activity.setBillingManager(new BillingManager(activity));
        activity.checkForUpdate();
        // The second phase lasts at least 1000 ms, so the whole background stage takes at least
        // 1.5 seconds.
        sleepRemaining(1000, startTime);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A non-null extra resumes the saved level; without it StartScreen is shown with its demo word.
        String hintWord = activity.getIntent().getStringExtra("level_number");
        if (hintWord != null) {
            EncryptedPreferences preferences = PreferencesProvider.getPreferences(activity);
            // Season and level default to 1 when nothing is stored.
            int season =
                    preferences.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);
            int level =
                    preferences.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
            GameState state = LevelLoader.loadLevel(activity, season, level);
            // The level is loaded first, then the saved word states, found words, hint words and
            // positions from the same preferences are applied over it.
            state.loadStates(preferences);
            state.loadFoundWords(preferences);
            state.loadHintWords(preferences);
            state.loadPositions(preferences);
            final GameScreen screen = new GameScreen(activity, state, hintWord);
            // The screen object is created on the UI thread, but its layout is built on a worker.
            // setContentView, setGameScreen and show must run back on the UI thread, which
            // runOnUiThread provides.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Build the layout off the UI thread, then show it on the UI thread
                    final BackgroundLayout layout = screen.buildLayout();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setContentView(layout);
                            // The screen is registered only after its layout is in place, so until
                            // then getGameScreen still returns the HomeScreen set by LoadTask.
                            activity.setGameScreen(screen);
                            screen.show();
                        }
                    });
                }
            });
        } else {
            final StartScreen screen = new StartScreen(activity);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Build the layout off the UI thread, then show it on the UI thread
                    final BackgroundLayout layout = screen.createLayout();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setContentView(layout);
                            activity.setGameScreen(screen);
                            screen.showDemoWord();
                        }
                    });
                }
            });
        }
        // These steps run at once, without waiting for the worker threads to finish building the
        // new screen's layout.
        activity.getSoundPlayer().reportMissingSound();
        DailyNotificationWorker.scheduleNextWork(activity);
        SharedPreferences sharedPreferences = PreferencesProvider.getPreferences(activity);
        // Keep-screen-on defaults to off. The window flag is set or cleared on each start so it
        // always matches the stored setting.
        if (sharedPreferences.getBoolean(
                "f9", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // When no language is stored, the language dialog is shown and configureSignIn is not
        // called here.
        if (LocalizedStrings.isLanguageUnset(sharedPreferences)) {
            LanguageDialog.showLanguageDialog(activity);
        } else {
            activity.configureSignIn();
        }
    }
}
