package com.eldenia.wordssearch.fillwords.localization;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;

/**
 * Keeps a running total under the FILE_10 name and a last total under the FILE_11 name; both
 * default to 0 when unset.
 */
public class PreferenceCounters {
    /**
     * Only stages the write; the caller must commit or apply the editor.
     */
    public static void addToTotal(SharedPreferences preferences, Editor editor, int bonus) {
        int count = preferences.getInt(
                DictionaryFile.FILE_10.getLocalizedName(), 0);
        editor.putInt(
                DictionaryFile.FILE_10.getLocalizedName(), count + bonus);
    }

    public static int getLastTotal(SharedPreferences preferences) {
        return preferences.getInt(
                DictionaryFile.FILE_11.getLocalizedName(), 0);
    }

    public static int getTotal(SharedPreferences preferences) {
        return preferences.getInt(
                DictionaryFile.FILE_10.getLocalizedName(), 0);
    }

    /**
     * Commits at once, unlike addToTotal.
     */
    public static void setLastTotal(SharedPreferences preferences, int value) {
        Editor editor = preferences.edit();
        editor.putInt(
                DictionaryFile.FILE_11.getLocalizedName(), value);
        editor.commit();
    }
}
