package com.eldenia.wordssearch.fillwords.localization;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;

/**
 * Settings that remote config may change. The fields hold the defaults, which stay in force until
 * a fetch succeeds; each remote key is the field's name.
 */
public class RemoteConfigValues {
    // Milliseconds between interstitials: adShowDelay1 for "change_level", adShowDelay2 otherwise
    public static int adShowDelay1 = 120000;
    public static int adShowDelay2 = 180000;
    // Doubles both delays on the day of installation
    public static boolean increaseAdShowDelayForDay1 = true;
    public static boolean appodealDisabled = false;
    public static boolean applovinDisabledOnAndroid10 = false;
    public static boolean applovinDisabledOnAndroid11 = false;
    // Hour of the daily notification when the first run fell outside 9..21
    public static int bestTimeForNotification = 19;
    public static boolean inAppReview = true;
    // Completed levels after which the rate dialog opens, remotely a comma-separated list
    public static int[] rateAppDialogShowLevels = {10, 30, 60};

    public static void fetchRemoteConfig(MainActivity activity) {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (!task.isSuccessful()) return;
                adShowDelay1 = (int) config.getLong("adShowDelay1");
                adShowDelay2 = (int) config.getLong("adShowDelay2");
                increaseAdShowDelayForDay1 = config.getBoolean("increaseAdShowDelayForDay1");
                appodealDisabled = config.getBoolean("appodealDisabled");
                applovinDisabledOnAndroid10 = config.getBoolean("applovinDisabledOnAndroid10");
                applovinDisabledOnAndroid11 = config.getBoolean("applovinDisabledOnAndroid11");
                bestTimeForNotification = (int) config.getLong("bestTimeForNotification");
                inAppReview = config.getBoolean("inAppReview");
                String[] levels = config.getString("rateAppDialogShowLevels").split(",");
                int[] values = new int[levels.length];
                for (int i = 0; i < levels.length; i++) values[i] = Integer.parseInt(levels[i].trim());
                rateAppDialogShowLevels = values;
            }
        });
    }
}
