/*
 * Seeds the encrypted preferences with progress under _en keys, launches the app and checks what
 * the start button does with that progress. The first test checks that a saved level comes back
 * into GameState and the screen's counters exactly as stored. The second sets f1_en to 5, where
 * the start button opens a confirmation instead of switching screens. It then checks that the
 * negative button wipes every _en key and keeps the unsuffixed f1. Both need saveLanguage("en") to
 * run before launch, so the key suffix matches.
 */
package com.eldenia.wordssearch.fillwords.game;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.message;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.saveLanguage;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.ui2.NoIdeasItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The level button resumes the saved level with its progress, and past season 4 it offers the
 * reset; the reset clears the progress and shows a fresh start screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenTest {

    @Test
    public void levelButtonResumesSavedLevelWithItsProgress() throws Exception {
        saveLanguage("en");
        // level 1-3 is TIGER, COLOR, JAM, WEB: TIGER opened, JAM hinted with two letters shown
        prefs().edit().putInt("f1_en", 1).putInt("f2_en", 3).putInt("f3_en", 7)
                .putString("f27_en", "CAT;DOG").putString("f28_en", "JAM")
                .putString("f29_en", "0;-1;-1;-1").putString("f30_en", "1/3;0/3").commit();
        MainActivity activity = Launch.startApp();
        tap(field(activity.getGameScreen(), "startButton"));
        GameScreen screen = waitFor(activity, GameScreen.class);
        // Each stored string is parsed back. f27 and f28 are semicolon lists of found and hint
        // words, and f29 gives one state per word: 0 for TIGER, -1 for the other three. f30 holds
        // pairs split on the slash, so 1/3 becomes new Cell(1, 3).
        GameState state = field(screen, "state");
        assertEquals("JAM", state.getWords().get(2).getWord());
        assertEquals(3, state.getLevel());
        assertEquals("[0, -1, -1, -1]", java.util.Arrays.toString(state.getStates()));
        assertEquals(List.of("CAT", "DOG"), state.getFoundWords());
        assertEquals(List.of("JAM"), state.getHintWords());
        assertEquals(List.of(new Cell(1, 3), new Cell(0, 3)), state.getPositions());
        // The two counters come from the same seed: 2 on wordsItem and 7 on hintItem, the number
        // stored under f3_en.
        assertEquals(2, ((NoIdeasItem) field(screen, "wordsItem")).getTipsCount());
        assertEquals(7, ((NoIdeasItem) field(screen, "hintItem")).getTipsCount());
    }

    @Test
    public void pastSeasonFourOffersResetWhichClearsProgress() throws Exception {
        saveLanguage("en");
        SharedPreferences.Editor editor = prefs().edit().putInt("f1_en", 5);
        // Every progress key for this language gets a value, so the reset has something to remove.
        // The unsuffixed f1 is set to 3 and must survive.
        for (String key : new String[]{"f2", "f3", "f4", "f25", "f26", "f27", "f28", "f29", "f30"}) editor.putInt(key + "_en", 1);
        editor.putInt("f1", 3).commit();
        MainActivity activity = Launch.startApp();
        StartScreen start = (StartScreen) activity.getGameScreen();
        tap(field(start, "startButton"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LocalizedStrings.resetProgressConfirm, message(dialog));
        // While the dialog is up the screen is not replaced; comparing identity rules out a new
        // StartScreen being swapped in.
        assertTrue(activity.getGameScreen() == start);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Polls up to 100 rounds, idling the looper and sleeping 20 ms each time, until
        // getGameScreen no longer returns the old screen. The sleep lets other threads progress
        // between idles.
        for (int i = 0; i < 100 && activity.getGameScreen() == start; i++) {
            idle(100);
            Thread.sleep(20);
        }
        // A different StartScreen instance shows the screen was rebuilt after the reset rather
        // than kept.
        assertNotSame(start, waitFor(activity, StartScreen.class));
        assertTrue(ShadowToast.showedToast(LocalizedStrings.progressResetDone));
        // No key may end in _en. Each key is passed as the failure message, so a leftover key is
        // named.
        for (String key : prefs().getAll().keySet()) assertFalse(key, key.endsWith("_en"));
        // only the current language's progress goes
        assertEquals(3, prefs().getInt("f1", 0));
    }
}
