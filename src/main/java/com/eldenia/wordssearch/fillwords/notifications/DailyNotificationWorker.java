/*
 * Posts a daily notification with a hint for one unfound word of the player's current level, and
 * schedules the next one. doWork shows the notification, then calls scheduleNextWork, which
 * cancels all WorkManager work and enqueues a single new request. Each run therefore sets up the
 * next, about a day later. The "f14" preference turns the feature on or off, and
 * NotificationButtonsReceiver clears it. The "f15" preference holds the first-launch time, which
 * fixes the hour of day used for delivery. createChannel must have run on API 26+ so that channel
 * "7865" exists.
 */
package com.eldenia.wordssearch.fillwords.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.localization.ChangeDetector;
import com.eldenia.wordssearch.fillwords.localization.FirebaseHelper;
import com.eldenia.wordssearch.fillwords.localization.HintsLoader;
import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.RemoteConfigValues;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DailyNotificationWorker extends Worker {

    public DailyNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Only delegates, so the device and "f14" checks have a single entry point used by both
     * scheduling and showing.
     */
    private static boolean isNotificationEnabled(Context context) {

        return isAllowedOnDevice(context);
    }

    /**
     * Returns at once below API 26. The id "7865" must match the one given to the builder in
     * showNotification. The channel name comes from LocalizedStrings.dailyHints, so the strings
     * must be loaded first.
     */
    public static void createChannel(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("7865", LocalizedStrings.dailyHints, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns false for a few Samsung and Lenovo models whatever the setting is. Otherwise it
     * reads "f14", which counts as enabled until the disable button stores false.
     */
    private static boolean isAllowedOnDevice(Context context) {

        String deviceManufacturer = Build.MANUFACTURER;

        if ("Samsung".equalsIgnoreCase(deviceManufacturer)) {

            String model = Build.MODEL;

            if (model.contains("SM-A300") || model.contains("SM-G530"))
                return false;
        }

        if ("Lenovo".equalsIgnoreCase(deviceManufacturer) && "A2020a40".equalsIgnoreCase(Build.MODEL))
            return false;

        return PreferencesProvider.getPreferences(context).getBoolean("f14", true);
    }


    public static void scheduleNextWork(Context context) {

        EncryptedPreferences preferences = PreferencesProvider.getPreferences(context);

        // A value of 0 means no first-launch time has been stored yet.
        long firstLaunchTime = preferences.getLong("f15", 0);

        if (firstLaunchTime == 0) {

            firstLaunchTime = System.currentTimeMillis();
            EncryptedPreferences.EncryptedEditor editor = preferences.edit();
            editor.putLong("f15", System.currentTimeMillis());
            editor.commit();
        }

        // The first-launch time is saved before this check, so it is fixed by the first call even
        // when notifications are off.
        if (!isNotificationEnabled(context))
            return;

        int morningEnd = 9;
        int bestTime;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firstLaunchTime);

        // Notify at the stored hour, rounded to the nearest hour, if it falls within daytime.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Rounds to the nearest hour, with exactly :30 rounding down. For example, 14:31 gives 15
        // and 14:30 gives 14. At 23:45 the hour becomes 24.
        if (calendar.get(Calendar.MINUTE) > 30)
            hour++;

        // Only hours 9 to 21 inclusive are kept. Any other hour, 24 included, uses the
        // remote-config hour instead.
        if (hour < morningEnd || hour > 21)
            bestTime = RemoteConfigValues.bestTimeForNotification;
        else
            bestTime = hour;

        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentHours = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinutes = calendar.get(Calendar.MINUTE);

        int minutesLeft;

        // With bestTime 15 at 10:20 the delay is (15-10)*60-20 = 280 minutes. At 16:05 it is
        // (24-16+15)*60-5 = 1375. If the current hour equals bestTime, the next day's slot is
        // used: at 15:10 the delay is 1430 minutes.
        if (currentHours < bestTime)
            minutesLeft = (bestTime - currentHours) * 60 - currentMinutes;
        else
            minutesLeft = (24 - currentHours + bestTime) * 60 - currentMinutes;

        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(DailyNotificationWorker.class)
                        .setInitialDelay(minutesLeft, TimeUnit.MINUTES)
                        .build();

        WorkManager workManager;

        try {

            workManager = WorkManager.getInstance(context);
            // Cancels every WorkManager request of the app before enqueuing. Repeated calls
            // therefore leave one pending notification job instead of stacking them.
            workManager.cancelAllWork();
            workManager.enqueue(work);

        } catch (IllegalStateException e) {

            // If WorkManager cannot be obtained, the error is logged and nothing is scheduled, so
            // the daily chain ends here.
            FirebaseHelper.logException(e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void showNotification(Context context) {

        if (!isNotificationEnabled(context))
            return;

        // The worker can run in a process where no screen has loaded the strings yet, and the
        // channel, title and button text all need them.
        if (LocalizedStrings.languageCode == null)
            LocalizedStrings.init(context);

        EncryptedPreferences preferences = PreferencesProvider.getPreferences(context);

        // Only seasons up to 4 get a hint. A missing season defaults to 1.
        int season = preferences.getInt(DictionaryFile.SEASON.getLocalizedName(), 1);

        if (season <= 4) {

            int levelNumber = preferences.getInt(DictionaryFile.LEVEL.getLocalizedName(), 1);
            // The level is rebuilt from the stored season and level number. The saved progress is
            // then loaded onto it, so getStates reflects what the player has found.
            GameState level = LevelLoader.loadLevel(context, season, levelNumber);

            level.loadStates(preferences);
            level.loadFoundWords(preferences);
            level.loadHintWords(preferences);
            level.loadPositions(preferences);

            // Words of the current level that have not been found yet.
            ArrayList<WordPlacement> notFoundWords = new ArrayList<>();

            int[] states = level.getStates();

            for (int i = 0; i < states.length; i++) {

                // A state of -1 marks a word that has not been found. Its index lines up with
                // getWords.
                if (states[i] == -1)
                    notFoundWords.add(level.getWords().get(i));
            }


            if (notFoundWords.size() > 0) {

                // Picks one unfound word at random, using 0 and size-1 as the bounds for
                // ChangeDetector.randomInt.
                String word = notFoundWords.get(ChangeDetector.randomInt(0, notFoundWords.size() - 1)).getWord();

                HintsLoader.loadHints(context);
                String hint = HintsLoader.getHint(word);

                // With no hint for the word, no notification is posted, but doWork still schedules
                // the next run.
                if (hint == null)
                    return;

                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra("level_number", word);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
                // the extra carries this run's word.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // The action button broadcasts to NotificationButtonsReceiver, which stores "f14"
                // as false and cancels notification 676528413.
                PendingIntent disableDailyHints = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationButtonsReceiver.class), 0);


                int iconResourceId = R.drawable.daily_hint_icon_dark;

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "7865");

                mBuilder.setAutoCancel(true);
                mBuilder.setSmallIcon(iconResourceId);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResourceId));
                // The title shows only the letter count, for example 5 for a five-letter word, and
                // the hint goes in the body.
                mBuilder.setContentTitle(String.format(LocalizedStrings.letterWordCount, word.length()));
                mBuilder.setContentText(hint);
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(hint));
                mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

                mBuilder.setContentIntent(resultPendingIntent);
                mBuilder.addAction(iconResourceId, LocalizedStrings.disableDailyHints, disableDailyHints);
                // The id is fixed, so a new daily hint replaces the previous one instead of adding
                // another.
                NotificationManagerCompat.from(context).notify(676528413, mBuilder.build());
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public Result doWork() {

        // Shows first, then schedules. Both steps check isNotificationEnabled, so once the user
        // disables hints nothing is re-enqueued and the chain stops.
        showNotification(getApplicationContext());
        scheduleNextWork(getApplicationContext());

        return Result.success();
    }
}
