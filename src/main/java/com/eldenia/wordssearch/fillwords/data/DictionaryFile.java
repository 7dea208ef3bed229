package com.eldenia.wordssearch.fillwords.data;

/**
 * Each constant holds a base name that LocalizedName turns into a per-language file name.
 */
public class DictionaryFile extends LocalizedName {
    /**
     * For example, FILE_1 gives "f1" under "ru" and "f1_en" under "en".
     */
    public static final DictionaryFile FILE_1 = new DictionaryFile("f1");
    public static final DictionaryFile FILE_2 = new DictionaryFile("f2");
    public static final DictionaryFile FILE_3 = new DictionaryFile("f3");
    public static final DictionaryFile FILE_4 = new DictionaryFile("f4");
    public static final DictionaryFile FILE_10 = new DictionaryFile("f10");
    public static final DictionaryFile FILE_11 = new DictionaryFile("f11");
    public static final DictionaryFile FILE_25 = new DictionaryFile("f25");
    public static final DictionaryFile FILE_26 = new DictionaryFile("f26");
    public static final DictionaryFile FILE_27 = new DictionaryFile("f27");
    public static final DictionaryFile FILE_28 = new DictionaryFile("f28");
    public static final DictionaryFile FILE_29 = new DictionaryFile("f29");
    public static final DictionaryFile FILE_30 = new DictionaryFile("f30");
    public static final DictionaryFile FILE_31 = new DictionaryFile("f31");
    public static final DictionaryFile FILE_32 = new DictionaryFile("f32");


    public DictionaryFile(String name) {
        super(name);
    }
}
