package com.eldenia.wordssearch.fillwords.localization.prefs;

import android.content.Context;

/**
 * Hands out the one EncryptedPreferences of the application, to the UI thread, background tasks,
 * the notification worker and the receiver alike.
 */
public class PreferencesProvider {
    private static EncryptedPreferences preferences;

    public static synchronized EncryptedPreferences getPreferences(Context context) {
        Context application = context.getApplicationContext();
        // A new application (as under a test runner) gets its own instance.
        if (preferences == null || preferences.getContext() != application) {
            preferences = new EncryptedPreferences(application);
        }
        return preferences;
    }

    public static EncryptedPreferences getEncryptedPreferences(Context context) {
        return getPreferences(context);
    }
}
