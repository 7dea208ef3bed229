/*
 * Holds one level's grid: season, level number, word placements and grid size. It also saves and
 * restores the player's progress in SharedPreferences as ';'-joined strings. The lists and the
 * states array exist only after their load method or setter runs, so each save method needs that
 * step first. States follow words by index, and -1 means unresolved. saveWordState rewrites the
 * whole array and removes the key once no -1 is left. Save and clear methods only stage writes on
 * the caller's editor, and nothing is stored until the caller applies or commits it.
 */
package com.eldenia.wordssearch.fillwords.model;

import android.content.SharedPreferences;

import com.eldenia.wordssearch.fillwords.prefs.PreferenceKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameState {
    /**
     * Null until loadFoundWords runs, since no setter assigns it.
     */
    private List<String> foundWords;
    private List<String> hintWords;
    private int level;
    /**
     * Cells in the order they were saved, which is also the order of the stored string.
     */
    private List<Cell> positions;
    private int columns;
    /**
     * After loadStates, this has one slot per entry of words, in the same order.
     */
    private int[] states;
    private int rows;
    private int season;
    /**
     * The constructor stores the caller's list itself, so outside changes to it show here.
     */
    private ArrayList<WordPlacement> words;

    public GameState(int season, int level, ArrayList<WordPlacement> words) {
        this.season = season;
        this.level = level;
        this.words = words;
    }

    public List<String> getFoundWords() {
        return this.foundWords;
    }

    public List<String> getHintWords() {
        return this.hintWords;
    }

    // Returns the letter placed at the given cell, or a default letter if no word covers it
    public String getLetterAt(int x, int y) {
        // Scans placements in order, and the first cell that matches wins. The cell's index in the
        // list picks the character: for "CAT" on cells (0,0),(1,0),(2,0), the query (1,0) gives
        // "A".
        Iterator<WordPlacement> it = this.words.iterator();
        while (it.hasNext()) {
            WordPlacement next = it.next();
            List<Cell> cells = next.getCells();
            for (int index = 0; index < cells.size(); index++) {
                Cell cell = cells.get(index);
                if (cell.getX() == x && cell.getY() == y) {
                    return String.valueOf(next.getWord().charAt(index));
                }
            }
        }
        // Fallback for any cell that no placement covers.
        return "Й";
    }

    public int getLevel() {
        return this.level;
    }

    public int[] getStates() {
        return this.states;
    }

    public int getSeason() {
        return this.season;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public List<Cell> getPositions() {
        return this.positions;
    }

    public ArrayList<WordPlacement> getWords() {
        return this.words;
    }

    public void loadFoundWords(SharedPreferences sharedPreferences) {
        String key = PreferenceKey.FOUND_WORDS.getKey();
        // The null default tells an absent key apart from a stored one, and an absent key gives an
        // empty list. For example, "CAT;DOG" becomes [CAT, DOG].
        String string = sharedPreferences.getString(key, null);
        if (string != null) {
            String[] split = string.split(";");
            this.foundWords = new ArrayList(split.length);
            for (int i = 0; i < split.length; i++) {
                this.foundWords.add(split[i]);
            }
            return;
        }
        this.foundWords = new ArrayList();
    }

    public void loadHintWords(SharedPreferences sharedPreferences) {
        String key = PreferenceKey.HINT_WORDS.getKey();
        String string = sharedPreferences.getString(key, null);
        if (string != null) {
            String[] split = string.split(";");
            this.hintWords = new ArrayList(split.length);
            for (int i = 0; i < split.length; i++) {
                this.hintWords.add(split[i]);
            }
            return;
        }
        this.hintWords = new ArrayList();
    }

    // A state of -1 marks a word that has not been resolved yet
    public void loadStates(SharedPreferences sharedPreferences) {
        // Sized from words, so the placements must be set before this runs.
        this.states = new int[getWords().size()];
        String key = PreferenceKey.WORD_STATES.getKey();
        String string = sharedPreferences.getString(key, null);
        int i = 0;
        if (string == null) {
            // With no saved string, every word starts unresolved.
            while (i < getWords().size()) {
                this.states[i] = -1;
                i++;
            }
            return;
        }
        String[] split = string.split(";");
        // Parses one int per stored entry. Slots past the stored count keep Java's default 0: with
        // three words, "1;-1" gives [1, -1, 0].
        while (i < split.length) {
            this.states[i] = Integer.parseInt(split[i]);
            i++;
        }
    }

    // Positions are stored as "x/y" pairs separated by ';'
    public void loadPositions(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString(PreferenceKey.POSITIONS.getKey(), null);
        if (string != null) {
            String[] split = string.split(";");
            this.positions = new ArrayList<>(split.length);
            for (int i = 0; i < split.length; i++) {
                // Each "x/y" entry becomes one Cell: "3/4" gives Cell(3, 4).
                String[] coordinates = split[i].split("/");
                this.positions.add(new Cell(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1])));
            }
            return;
        }
        this.positions = new ArrayList<>();
    }

    public void clearFoundWords(SharedPreferences.Editor editor) {
        // Storing null removes the key once applied, so the next load gives an empty list. Unlike
        // clearPositions, the list in memory is left as it is.
        editor.putString(PreferenceKey.FOUND_WORDS.getKey(), null);
    }

    public void clearHintWords(SharedPreferences.Editor editor) {
        editor.putString(PreferenceKey.HINT_WORDS.getKey(), null);
    }

    public void clearPositions(SharedPreferences.Editor editor) {
        // Clears memory as well as the stored key, so later savePosition calls start from an empty
        // string.
        this.positions.clear();
        editor.putString(PreferenceKey.POSITIONS.getKey(), null);
    }

    public void saveFoundWords(SharedPreferences.Editor editor) {
        StringBuilder sb = new StringBuilder();
        // Puts ';' between entries with none at the end: [CAT, DOG] becomes "CAT;DOG".
        for (int i = 0; i < this.foundWords.size(); i++) {
            sb.append(this.foundWords.get(i));
            if (i < this.foundWords.size() - 1) {
                sb.append(";");
            }
        }
        editor.putString(PreferenceKey.FOUND_WORDS.getKey(), sb.toString());
    }

    public void saveHintWords(SharedPreferences.Editor editor) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.hintWords.size(); i++) {
            sb.append(this.hintWords.get(i));
            if (i < this.hintWords.size() - 1) {
                sb.append(";");
            }
        }
        editor.putString(PreferenceKey.HINT_WORDS.getKey(), sb.toString());
    }

    // Stores the state of the given word; returns true when every word has a state,
    // in which case the saved states are cleared
    public boolean saveWordState(SharedPreferences.Editor editor, String word, int state) {
        Iterator<WordPlacement> it = this.words.iterator();
        int wordIndex = 0;
        // Counts placements until the first one whose word matches. The && stops it.next() from
        // being called once the match is found.
        while (it.hasNext() && !it.next().getWord().equals(word)) {
            wordIndex++;
        }
        this.states[wordIndex] = state;
        StringBuilder sb = new StringBuilder();
        boolean allResolved = true;
        // Serialises every state and notes whether any -1 is left. For example, [1, -1, 0] with
        // index 1 set to 2 becomes "1;2;0" with all resolved, so the key is removed and true is
        // returned.
        for (int index = 0; index < this.states.length; index++) {
            if (this.states[index] == -1) {
                allResolved = false;
            }
            sb.append(this.states[index]);
            if (index < this.states.length - 1) {
                sb.append(";");
            }
        }
        if (allResolved) {
            editor.putString(PreferenceKey.WORD_STATES.getKey(), null);
        } else {
            editor.putString(PreferenceKey.WORD_STATES.getKey(), sb.toString());
        }
        return allResolved;
    }

    public void savePosition(SharedPreferences.Editor editor, Cell cell) {
        StringBuilder sb = new StringBuilder();
        // Writes each existing cell followed by ';', then the new cell last. The string is built
        // before the add, so the new cell is not written twice: [(0,1)] plus (2,3) gives
        // "0/1;2/3".
        for (int i = 0; i < this.positions.size(); i++) {
            Cell cell2 = this.positions.get(i);
            sb.append(cell2.getX());
            sb.append("/");
            sb.append(cell2.getY());
            sb.append(";");
        }
        sb.append(cell.getX());
        sb.append("/");
        sb.append(cell.getY());
        this.positions.add(cell);
        editor.putString(PreferenceKey.POSITIONS.getKey(), sb.toString());
    }

    public void setStates(int[] states) {
        this.states = states;
    }

    public void setSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void setPositions(List<Cell> positions) {
        this.positions = positions;
    }
}
