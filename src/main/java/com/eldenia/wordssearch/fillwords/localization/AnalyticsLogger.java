/*
 * Sends ad clicks and level progress to Firebase Analytics through one static instance; init must
 * run first, because the log methods use the field without a null check.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;

public class AnalyticsLogger {
    private static FirebaseAnalytics firebaseAnalytics;

    public static void init(MainActivity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void logAdClicked(String type) {
        Bundle params = new Bundle();
        params.putString("ad_type", type);

        firebaseAnalytics.logEvent("ad_clicked", params);
    }

    /**
     * Levels 10, 32 and 96 also send a milestone event, and every level sends level_up.
     */
    public static void logLevelReached(int level) {
        if (level == 10)
            firebaseAnalytics.logEvent("level_10_completed", new Bundle());
        else if (level == 32)
            firebaseAnalytics.logEvent("level_32_completed", new Bundle());
        else if (level == 96)
            firebaseAnalytics.logEvent("level_96_completed", new Bundle());
        logLevelUp(level);
    }

    /**
     * Logs the standard level_up event with a fixed character value and the level number.
     */
    private static void logLevelUp(int level) {
        Bundle params = new Bundle();
        params.putString("character", "player");
        params.putLong("level", level);

        firebaseAnalytics.logEvent("level_up", params);
    }
}
