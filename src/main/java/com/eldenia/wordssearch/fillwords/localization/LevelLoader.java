/*
 * Builds GameState levels in two ways: a two-word opening level hard-coded per language, or a
 * numbered level parsed from a UTF-8 asset file. In the hard-coded levels the two words cover all
 * ten cells of a 5x2 grid, and states and positions are set explicitly. A file level gets only its
 * word list and a size taken as the bounding box of the cells it reads. Both paths depend on
 * LocalizedStrings.languageCode.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;

import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a GameState either from hard-coded per-language data or from a comma-separated asset file.
 */
public class LevelLoader {
    /**
     * Returns null for any language code other than "ru" and "en".
     */
    public static GameState getBuiltInLevel() {
        if ("ru".equals(LocalizedStrings.languageCode)) return buildRussianLevel();
        else if ("en".equals(LocalizedStrings.languageCode)) return buildEnglishLevel();
        return null;
    }
    /**
     * WORD runs along row 0 from x=1; SEARCH starts at (0,0), drops to (0,1) and runs along row 1
     * to x=4, so together they fill the 5x2 grid.
     */
    private static GameState buildEnglishLevel() {
        ArrayList<WordPlacement> wordList = new ArrayList<>();
        List<Cell> coordinates = new ArrayList<>();
        coordinates.add(new Cell(1, 0));
        coordinates.add(new Cell(2, 0));
        coordinates.add(new Cell(3, 0));
        coordinates.add(new Cell(4, 0));

        List<Cell> coordinates2 = new ArrayList<>();
        coordinates2.add(new Cell(0, 0));
        coordinates2.add(new Cell(0, 1));
        coordinates2.add(new Cell(1, 1));
        coordinates2.add(new Cell(2, 1));
        coordinates2.add(new Cell(3, 1));
        coordinates2.add(new Cell(4, 1));

        wordList.add(new WordPlacement("WORD", coordinates));
        wordList.add(new WordPlacement("SEARCH", coordinates2));

        // Season 1, level 1, in the same argument order loadLevel uses.
        GameState level = new GameState(1, 1, wordList);
        level.setSize(5, 2);
        level.setStates(new int[]{0, -1});
        level.setPositions(new ArrayList<>());
        return level;
    }

    /**
     * НАЙДИ runs along row 0 from x=1 and turns down to (4,1); СЛОВА takes (0,0) and row 1 from
     * x=0 to 3.
     */
    private static GameState buildRussianLevel() {
        ArrayList<WordPlacement> wordList = new ArrayList<>();
        List<Cell> coordinates = new ArrayList<>();
        coordinates.add(new Cell(1, 0));
        coordinates.add(new Cell(2, 0));
        coordinates.add(new Cell(3, 0));
        coordinates.add(new Cell(4, 0));
        coordinates.add(new Cell(4, 1));

        List<Cell> coordinates2 = new ArrayList<>();
        coordinates2.add(new Cell(0, 0));
        coordinates2.add(new Cell(0, 1));
        coordinates2.add(new Cell(1, 1));
        coordinates2.add(new Cell(2, 1));
        coordinates2.add(new Cell(3, 1));

        wordList.add(new WordPlacement("НАЙДИ", coordinates));
        wordList.add(new WordPlacement("СЛОВА", coordinates2));

        GameState level = new GameState(1, 1, wordList);
        level.setSize(5, 2);
        level.setStates(new int[]{0, -1});
        level.setPositions(new ArrayList<>());
        return level;
    }
    public static GameState loadLevel(Context context, int season, int level) {
        GameState levelData;
        ArrayList<WordPlacement> wordList;
        BufferedReader br = null;
        try {
            wordList = new ArrayList<>();
            // The GameState is built around wordList before any line is read, and the loop below
            // adds words to that same list.
            levelData = new GameState(season, level, wordList);

            // For example, season 2, level 7 in English opens "fillwords/en/2/7.txt".
            String filename = "fillwords/"+LocalizedStrings.languageCode+"/"+season+"/"+level+".txt";
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));

            String line;
            int width = 0, height = 0;

            // Each line: word,x1,y1,x2,y2,...
            line = br.readLine();
            while (line != null) {
                String[] parameters = line.split(",");
                // Odd indexes hold x and even ones hold y; "CAT,0,0,1,0,2,0" has 7 fields, giving
                // capacity 3 and cells (0,0), (1,0), (2,0).
                List<Cell> coordinates = new ArrayList<>((parameters.length - 1)/2);
                // A trailing unpaired number is skipped, and a line with only a word gets an empty
                // cell list.
                for (int i = 2; i < parameters.length; i+=2) {
                    Cell pd = new Cell(Integer.parseInt(parameters[i-1]), Integer.parseInt(parameters[i]));
                    coordinates.add(pd);

                    // Size is the largest coordinate plus one, so cells reaching x=4 and y=1 give
                    // a 5x2 level.
                    if (width < pd.getX()+1) width = pd.getX()+1;
                    if (height < pd.getY()+1) height = pd.getY()+1;
                }
                wordList.add(new WordPlacement(parameters[0], coordinates));
                line = br.readLine();
            }
            // The word count is known only after the last line, so spare capacity is dropped here.
            wordList.trimToSize();
            levelData.setSize(width, height);
        } catch (IOException e) {
            FirebaseHelper.logException(e);
            // The finally block still closes the reader before this null is returned.
            return null;
        } finally {
            // br is still null when opening the asset failed, so there is nothing to close.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    FirebaseHelper.logException(e);
                }
            }
        }
        return levelData;
    }
}
