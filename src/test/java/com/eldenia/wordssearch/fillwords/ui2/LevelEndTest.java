/*
 * Robolectric tests of finishing a level. solve traces every word of the level file on the board,
 * nextBoard polls until the game screen holds a new Board, and dialogTitle reads the latest
 * showing dialog. The tests check completion toasts, the saved season and level, the cleared word
 * states, the rate and congratulations dialogs, and the next level's letters. The season-4 case
 * rewrites the saved level before the next board loads.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.startLevel;
import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.prefs.PreferenceKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Level end: progress saved, toasts, the next level after the interstitial, seasons, the rate and final dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelEndTest {

    /** Traces every word of the level file on its own cells. */
    private static Board solve(MainActivity activity, int season, int level) throws Exception {
        Board board = field(activity.getGameScreen(), "board");
        // Cell positions come from LevelLoader, so each trace follows the word's own cells. They
        // are flattened into column,row pairs for trace.
        for (WordPlacement word : LevelLoader.loadLevel(activity, season, level).getWords()) {
            int[] cells = new int[word.getCells().size() * 2];
            for (int i = 0; i < word.getCells().size(); i++) {
                Cell cell = word.getCells().get(i);
                cells[i * 2] = cell.getColumn();
                cells[i * 2 + 1] = cell.getRow();
            }
            BoardPlayTest.trace(board, cells);
        }
        return board;
    }

    /** Waits for the background wait and the interstitial to bring the next board, or returns the old one. */
    private static Board nextBoard(MainActivity activity, Board board) throws Exception {
        // Up to 100 rounds of a 100 ms idle and a 50 ms real sleep, the sleep giving background
        // work time to finish. If no board replaces the old one by then, the old board is
        // returned, which the last test relies on.
        for (int i = 0; i < 100 && field(activity.getGameScreen(), "board") == board; i++) {
            idle(100);
            Thread.sleep(50);
        }
        return field(activity.getGameScreen(), "board");
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is closed, so comparing against an
        // expected title fails the assertion rather than throwing.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.title)).getText().toString() : null;
    }

    @Test
    public void finishedLevelIsSavedAndTheNextOneOpens() throws Exception {
        MainActivity activity = startLevel("ru", DictionaryFile.LEVEL, 10);
        Board board = solve(activity, 1, 10);
        assertEquals(LocalizedStrings.levelCompleted, ShadowToast.getTextOfLatestToast());
        // The saved level moves on to 11, and the in-progress word states are removed.
        assertEquals(11, stored(DictionaryFile.LEVEL));
        assertNull(prefs().getString(PreferenceKey.WORD_STATES.getKey(), null));
        // level 10 is among the configured rate levels; the review finds no store, so the app's own dialog asks
        assertEquals(LocalizedStrings.likeGameQuestion, dialogTitle());

        board = nextBoard(activity, board);
        assertEquals(11, ((GameState) field(activity.getGameScreen(), "state")).getLevel());
        // The top-left letter matches level 11's file, showing that the new board came from that
        // level.
        assertEquals(LevelLoader.loadLevel(activity, 1, 11).getLetterAt(0, 0), BoardPlayTest.cell(board, 0, 0).getLetter());
    }

    @Test
    public void lastLevelMovesToNextSeasonAndSeasonFourEndsTheGame() throws Exception {
        MainActivity activity = startLevel("ru", DictionaryFile.SEASON, 3, DictionaryFile.LEVEL, 120);
        Board board = solve(activity, 3, 120);
        // Level 120 ends season 3 here: the season-completed toast shows, season 4 is stored and
        // the level goes back to 1.
        assertEquals(String.format(LocalizedStrings.seasonCompleted, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(4, stored(DictionaryFile.SEASON));
        assertEquals(1, stored(DictionaryFile.LEVEL));

        // stands in for playing season 4 up to its last level before the next board loads
        prefs().edit().putInt(DictionaryFile.LEVEL.getLocalizedName(), 120).commit();
        board = nextBoard(activity, board);
        assertEquals(4, ((GameState) field(activity.getGameScreen(), "state")).getSeason());
        solve(activity, 4, 120);
        // Finishing level 120 of season 4 shows the congratulations dialog and stores season 5.
        assertEquals(LocalizedStrings.congratulations, dialogTitle());
        assertEquals(5, stored(DictionaryFile.SEASON));
        // No next board replaces this one after season 4, so nextBoard runs out its rounds and
        // returns the same board.
        assertSame(board, nextBoard(activity, board));
    }
}
