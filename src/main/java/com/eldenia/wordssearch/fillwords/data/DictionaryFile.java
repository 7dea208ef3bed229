/*
 * Fixed keys for stored game progress, among them season, level, hints, scissors, score, found
 * words, word states and positions, each built from a short base name so that every language keeps
 * its own saved values apart.
 */
package com.eldenia.wordssearch.fillwords.data;

/**
 * Each constant holds a base name that LocalizedName turns into a per-language preferences key.
 */
public class DictionaryFile extends LocalizedName {
    /**
     * For example, SEASON gives "f1" under "ru" and "f1_en" under "en".
     */
    public static final DictionaryFile SEASON = new DictionaryFile("f1");
    public static final DictionaryFile LEVEL = new DictionaryFile("f2");
    public static final DictionaryFile HINTS = new DictionaryFile("f3");
    public static final DictionaryFile SCISSORS = new DictionaryFile("f4");
    public static final DictionaryFile SCORE = new DictionaryFile("f10");
    public static final DictionaryFile SUBMITTED_SCORE = new DictionaryFile("f11");
    public static final DictionaryFile HINT_PROGRESS = new DictionaryFile("f25");
    public static final DictionaryFile SCISSORS_PROGRESS = new DictionaryFile("f26");
    public static final DictionaryFile FOUND_WORDS = new DictionaryFile("f27");
    public static final DictionaryFile HINT_WORDS = new DictionaryFile("f28");
    public static final DictionaryFile WORD_STATES = new DictionaryFile("f29");
    public static final DictionaryFile POSITIONS = new DictionaryFile("f30");
    public static final DictionaryFile EXTRA_WORDS_TOTAL = new DictionaryFile("f31");
    public static final DictionaryFile HELP_USED = new DictionaryFile("f32");


    /**
     * Public, so further keys can be made, but two objects with the same base name give the same
     * key in every language and would share one stored value.
     */
    public DictionaryFile(String name) {
        super(name);
    }
}
