/*
 * One dictionary entry that Gson fills from the JSON keys "z" and "w". Entries sort by their word
 * text, using String's lexicographic order.
 */
package com.eldenia.wordssearch.fillwords.model;

import com.google.gson.annotations.SerializedName;

public class Word implements Comparable<Word> {

    @SerializedName("z")
    public String hint;

    @SerializedName("w")
    public String word;

    @Override
    public int compareTo(Word word) {
        return this.word.compareTo(word.word);
    }
}
