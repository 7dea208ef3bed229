package com.eldenia.wordssearch.fillwords.prefs;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;

/**
 * The level progress keys of GameState; like DictionaryFile's names they are per language, and
 * PreferencesCleaner removes them on reset.
 */
public enum PreferenceKey {
    FOUND_WORDS(DictionaryFile.FOUND_WORDS),
    HINT_WORDS(DictionaryFile.HINT_WORDS),
    WORD_STATES(DictionaryFile.WORD_STATES),
    POSITIONS(DictionaryFile.POSITIONS);

    private final DictionaryFile file;

    PreferenceKey(DictionaryFile file) {
        this.file = file;
    }

    public String getKey() {
        return this.file.getLocalizedName();
    }
}
