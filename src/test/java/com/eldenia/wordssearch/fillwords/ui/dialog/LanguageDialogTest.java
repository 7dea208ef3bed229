/*
 * Robolectric tests of the language choice. One test drives the dialog's buttons and checks the
 * stored "f13" value, the restart intent and whether the activity finishes. The other stores
 * Russian and per-language progress before launch, then checks a localized string, the loaded
 * season and level, and the letters of the first word. Preferences are written through
 * MainActivityTest.prefs and saveLanguage before Launch.startApp, so they are in place when the
 * app starts.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.saveLanguage;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.model.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language dialog stores the choice and restarts only when it changed; strings, level
 * files and stored progress follow the language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageDialogTest {

    /**
     * Returns the button for a language in the latest dialog, after asserting that the dialog is
     * showing. Only the first button's tag is compared: if it is not the language, the
     * russian_year_button view is returned without checking its tag.
     */
    private static View button(String language) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View first = dialog.findViewById(R.id.german_year_button);
        return language.equals(first.getTag()) ? first : dialog.findViewById(R.id.russian_year_button);
    }

    @Test
    public void choiceIsStoredAndOnlyAChangeRestarts() throws Exception {
        MainActivity activity = Launch.startApp();
        SharedPreferences prefs = prefs();
        // No language was saved before launch, so the code in effect is the system one, English
        // here.
        assertEquals("en", LocalizedStrings.languageCode);
        // first run: the current (system) language is kept without a restart
        button("en").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("en", prefs.getString("f13", null));
        // No next started activity shows that picking the unchanged language issued no restart.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // the start screen's flag opens it again; another language restarts the app
        tap(field(activity.getGameScreen(), "languageButton"));
        button("ru").performClick();
        assertEquals("ru", prefs.getString("f13", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the new MainActivity start on a cleared task, so the old
        // activity stack does not remain beneath it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stringsLevelsAndProgressArePerLanguage() throws Exception {
        // English progress is at season 2; the Russian one at level 2 of season 1
        prefs().edit().putInt(DictionaryFile.SEASON.localize("en"), 2).putInt(DictionaryFile.LEVEL.localize("ru"), 2).commit();
        saveLanguage("ru");
        MainActivity activity = Launch.startApp();
        assertEquals("Настройки", LocalizedStrings.settings);
        tap(field(activity.getGameScreen(), "startButton"));
        GameState state = field(waitFor(activity, GameScreen.class), "state");
        // Season 1 shows that the Russian entries were read rather than the English season 2. The
        // all-Cyrillic-capitals check on the first word shows that the Russian level file was
        // loaded.
        assertEquals(1, state.getSeason());
        assertEquals(2, state.getLevel());
        assertTrue(state.getWords().get(0).getWord().matches("[А-ЯЁ]+"));
    }
}
