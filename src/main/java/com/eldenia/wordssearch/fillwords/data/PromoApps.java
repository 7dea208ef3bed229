/*
 * Holds the package names of related word games as one fixed array in a static field.
 */
package com.eldenia.wordssearch.fillwords.data;

public class PromoApps {
    public static final String[] packages = new String[]{
            "com.justanothertry.slovaizslova",
            "com.justanothertry.slovavk",
            "com.eldenia.slovaizslova",
            "com.eldenia.guesstheword"
    };
}
