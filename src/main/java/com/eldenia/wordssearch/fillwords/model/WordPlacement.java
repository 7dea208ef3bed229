/*
 * Pairs a word with the grid cells it covers, in letter order: GameState takes the letter at index
 * i from cell i.
 */
package com.eldenia.wordssearch.fillwords.model;

import java.util.List;

public class WordPlacement {
    private List<Cell> cells;
    private String word;

    public WordPlacement(String word, List<Cell> cells) {
        this.word = word;
        this.cells = cells;
    }

    public List<Cell> getCells() {
        return this.cells;
    }

    public String getWord() {
        return this.word;
    }
}
