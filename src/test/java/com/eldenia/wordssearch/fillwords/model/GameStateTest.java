/*
 * Loads level 1-3 through LevelLoader and runs its four load steps in the shared helper. The test
 * saves found words, hint words, two positions and one word state, then reloads to check them. It
 * switches languageCode to show that the keys are per language, and finally resolves every word to
 * check the reset.
 */
package com.eldenia.wordssearch.fillwords.model;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.saveLanguage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A level's progress (found words, hint words, word
 * states, revealed positions) is saved per language through the app's preferences and read back;
 * once every word is resolved the states start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    /**
     * Builds a new GameState from the level file on every call, so after a reload each value comes
     * from prefs alone and not from an earlier object.
     */
    private static GameState load(Context context, SharedPreferences prefs) {
        GameState level = LevelLoader.loadLevel(context, 1, 3);
        level.loadStates(prefs);
        level.loadFoundWords(prefs);
        level.loadHintWords(prefs);
        level.loadPositions(prefs);
        return level;
    }

    @Test
    public void progressIsSavedPerLanguageAndStatesStartAfreshWhenAllResolved() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = prefs();
        saveLanguage("en");
        LocalizedStrings.init(context);
        GameState level = load(context, prefs);
        assertEquals(4, level.getColumns());
        assertEquals(4, level.getRows());
        SharedPreferences.Editor editor = prefs.edit();
        level.getFoundWords().add("CAT");
        level.getFoundWords().add("DOG");
        level.saveFoundWords(editor);
        level.getHintWords().add("JAM");
        level.saveHintWords(editor);
        level.savePosition(editor, new Cell(1, 3));
        level.savePosition(editor, new Cell(0, 3));
        // Saving COLOR, index 1, as state 1 returns false: one resolved word does not finish the
        // level.
        assertFalse(level.saveWordState(editor, "COLOR", 1));
        editor.commit();

        GameState again = load(context, prefs);
        // After the reload, TIGER at index 0 is still -1 and COLOR holds 1.
        assertEquals(-1, again.getStates()[0]);
        assertEquals(1, again.getStates()[1]);
        assertEquals(List.of("CAT", "DOG"), again.getFoundWords());
        assertEquals(List.of("JAM"), again.getHintWords());
        assertEquals(List.of(new Cell(1, 3), new Cell(0, 3)), again.getPositions());

        // languageCode is changed directly, without re-running init, so only the key suffix
        // differs. A GameState for the same words then sees none of the en progress. The code is
        // restored afterwards for the next steps.
        LocalizedStrings.languageCode = "ru";
        GameState other = new GameState(1, 3, level.getWords());
        other.loadFoundWords(prefs);
        other.loadStates(prefs);
        assertTrue(other.getFoundWords().isEmpty());
        assertEquals(-1, other.getStates()[1]);
        LocalizedStrings.languageCode = "en";

        editor = prefs.edit();
        // Three more saves finish the level: TIGER 0, JAM 2, then WEB 3 returns true as the last
        // unresolved word. The states then start over, so COLOR reads -1 after the next load.
        assertFalse(again.saveWordState(editor, "TIGER", 0));
        assertFalse(again.saveWordState(editor, "JAM", 2));
        assertTrue(again.saveWordState(editor, "WEB", 3));
        again.clearFoundWords(editor);
        again.clearHintWords(editor);
        again.clearPositions(editor);
        editor.commit();
        GameState next = load(context, prefs);
        assertEquals(-1, next.getStates()[1]);
        assertTrue(next.getFoundWords().isEmpty() && next.getHintWords().isEmpty() && next.getPositions().isEmpty());
        // After the clears and the reset, f13 is the only key left. The en keys for found words,
        // hint words, positions and states are removed, not just emptied.
        assertEquals(List.of("f13"), List.copyOf(prefs.getAll().keySet()));
    }
}
