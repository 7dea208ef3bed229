package com.eldenia.wordssearch.fillwords.prefs;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;

/**
 * The level progress keys of GameState; like DictionaryFile's names they are per language, and
 * PreferencesCleaner removes them on reset.
 */
public enum PreferenceKey {
    FOUND_WORDS(DictionaryFile.FILE_27),
    HINT_WORDS(DictionaryFile.FILE_28),
    WORD_STATES(DictionaryFile.FILE_29),
    POSITIONS(DictionaryFile.FILE_30);

    private final DictionaryFile file;

    PreferenceKey(DictionaryFile file) {
        this.file = file;
    }

    public String getKey() {
        return this.file.getLocalizedName();
    }
}
