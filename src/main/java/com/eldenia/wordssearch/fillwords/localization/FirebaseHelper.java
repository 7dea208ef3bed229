package com.eldenia.wordssearch.fillwords.localization;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;

/**
 * Reports caught exceptions. Before initFirebase runs (resource loading, the daily worker) they
 * only go to the log.
 */
public class FirebaseHelper {
    private static FirebaseAnalytics firebaseAnalytics;

    public static void initFirebase(MainActivity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void logException(Throwable throwable) {
        Log.e("FirebaseHelper", "caught exception", throwable);
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("exception", String.valueOf(throwable));
            firebaseAnalytics.logEvent("app_exception", params);
        }
    }
}
