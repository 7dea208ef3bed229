/*
 * Handles the notification's disable button: stores "f14" as false, which turns daily hints off,
 * and removes the daily notification by its shared id 676528413.
 */
package com.eldenia.wordssearch.fillwords.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

public class NotificationButtonsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any broadcast delivered here disables hints; the intent's contents are never read.
        EncryptedPreferences.EncryptedEditor editor = PreferencesProvider.getPreferences(context).edit();
        editor.putBoolean("f14", false);
        editor.commit();

        NotificationManagerCompat.from(context).cancel(676528413);
    }
}
