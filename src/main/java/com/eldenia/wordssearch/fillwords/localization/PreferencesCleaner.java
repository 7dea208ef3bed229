/*
 * Resets saved game progress by removing fourteen keys through one EncryptedEditor and committing
 * them together. The keys cover season and level, hint and scissors counts with their progress
 * counters, both totals, and the stored found words, hint words, word states, positions,
 * extra-word total and help-used data. Settings read under other names, such as the sound,
 * vibration and keep-screen-on flags in StartupTask, are left in place.
 */
package com.eldenia.wordssearch.fillwords.localization;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

/**
 * Removes the stored progress keys, so later reads fall back to their defaults: 1 for the
 * season and level, 5 hints, 2 scissors, and 0 for totals and progress counters.
 */
public class PreferencesCleaner {
    public static void clearPreferences(MainActivity activity) {
        EncryptedPreferences preferences = PreferencesProvider.getPreferences(activity);
        // Keys are built from DictionaryFile localized names, so they must match the names used
        // when writing, as in LevelCounters, PreferenceCounters and StartupTask.
        EncryptedPreferences.EncryptedEditor editor = preferences.edit();
        editor.remove(
                DictionaryFile.SEASON.getLocalizedName());
        editor.remove(
                DictionaryFile.LEVEL.getLocalizedName());
        editor.remove(
                DictionaryFile.HINTS.getLocalizedName());
        editor.remove(
                DictionaryFile.SCISSORS.getLocalizedName());
        editor.remove(
                DictionaryFile.SCORE.getLocalizedName());
        editor.remove(
                DictionaryFile.SUBMITTED_SCORE.getLocalizedName());
        editor.remove(
                DictionaryFile.HINT_PROGRESS.getLocalizedName());
        editor.remove(
                DictionaryFile.SCISSORS_PROGRESS.getLocalizedName());
        editor.remove(
                DictionaryFile.FOUND_WORDS.getLocalizedName());
        editor.remove(
                DictionaryFile.HINT_WORDS.getLocalizedName());
        editor.remove(
                DictionaryFile.WORD_STATES.getLocalizedName());
        editor.remove(
                DictionaryFile.POSITIONS.getLocalizedName());
        editor.remove(
                DictionaryFile.EXTRA_WORDS_TOTAL.getLocalizedName());
        editor.remove(
                DictionaryFile.HELP_USED.getLocalizedName());
        // The single commit applies all removals together; until it runs, readers still see the
        // old values.
        editor.commit();
    }
}
