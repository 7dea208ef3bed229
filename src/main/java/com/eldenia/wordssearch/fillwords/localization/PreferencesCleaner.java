package com.eldenia.wordssearch.fillwords.localization;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

/**
 * Removes the stored progress keys, so later reads fall back to their defaults: 1 for the
 * FILE_1/FILE_2 season and level, 5 hints, 2 scissors, and 0 for totals and progress counters.
 */
public class PreferencesCleaner {
    public static void clearPreferences(MainActivity activity) {
        EncryptedPreferences preferences = PreferencesProvider.getPreferences(activity);
        EncryptedPreferences.EncryptedEditor editor = preferences.edit();
        editor.remove(
                DictionaryFile.FILE_1.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_2.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_3.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_4.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_10.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_11.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_25.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_26.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_27.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_28.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_29.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_30.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_31.getLocalizedName());
        editor.remove(
                DictionaryFile.FILE_32.getLocalizedName());
        // All the removals are applied together in this single commit.
        editor.commit();
    }
}
