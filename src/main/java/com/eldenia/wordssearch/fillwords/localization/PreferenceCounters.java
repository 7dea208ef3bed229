/*
 * Reads and updates two integer totals in the given preferences. addToTotal only stages its change
 * on the caller's editor, while setLastTotal opens its own editor and commits at once.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;

/**
 * Keeps a running total under the SCORE name and a last total under the SUBMITTED_SCORE name; both
 * default to 0 when unset.
 */
public class PreferenceCounters {
    /**
     * The caller must commit the editor. The read comes from preferences, so two calls before a
     * commit both start from the stored value: for example, stored 10 with bonuses 3 and 4 ends at
     * 14, not 17.
     */
    public static void addToTotal(SharedPreferences preferences, Editor editor, int bonus) {
        int count = preferences.getInt(
                DictionaryFile.SCORE.getLocalizedName(), 0);
        editor.putInt(
                DictionaryFile.SCORE.getLocalizedName(), count + bonus);
    }

    public static int getLastTotal(SharedPreferences preferences) {
        return preferences.getInt(
                DictionaryFile.SUBMITTED_SCORE.getLocalizedName(), 0);
    }

    public static int getTotal(SharedPreferences preferences) {
        return preferences.getInt(
                DictionaryFile.SCORE.getLocalizedName(), 0);
    }

    public static void setLastTotal(SharedPreferences preferences, int value) {
        Editor editor = preferences.edit();
        editor.putInt(
                DictionaryFile.SUBMITTED_SCORE.getLocalizedName(), value);
        editor.commit();
    }
}
