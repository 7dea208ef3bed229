/*
 * Robolectric tests of the GameScreen hint items on a Russian level opened by
 * BoardPlayTest.startLevel, whose extra arguments pair a DictionaryFile key with a starting
 * number. Each test taps an item, advances the main looper and checks the board cells, the stored
 * counts, the drawn pixels, dialogs or toasts. Helpers render views to bitmaps to check what was
 * actually drawn, and count toasts before and after a tap so an older toast cannot satisfy a
 * check.
 */
package com.eldenia.wordssearch.fillwords.game;

import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.cell;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest.startLevel;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.HintsLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.Board;
import com.eldenia.wordssearch.fillwords.ui2.BoardPlayTest;
import com.eldenia.wordssearch.fillwords.ui2.DotView;
import com.eldenia.wordssearch.fillwords.ui2.NoIdeasItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The GameScreen items on level 1/1 (ru; ЩИТ first, on (0,3),(1,3),(2,3)): letter hint,
 * scissors and the IDEA! button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HintItemsTest {

    private static Bitmap drawn(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts non-transparent pixels on every second column and row, a quarter of the view; a
     * 100×50 view samples 50×25 = 1250 pixels, and 0 means nothing was drawn.
     */
    private static int inked(View view) {
        Bitmap bitmap = drawn(view);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++;
            }
        }
        return count;
    }

    private static AlertDialog dialog() {
        // Asserts the latest dialog is still showing, so a dismissed earlier dialog cannot be
        // checked by mistake.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void letterHintOpensTheWordCellByCellThenOffersHints() throws Exception {
        // Starts with 3 letter hints, one per letter of ЩИТ.
        MainActivity activity = startLevel("ru", DictionaryFile.HINTS, 3);
        Board board = field(activity.getGameScreen(), "board");
        NoIdeasItem item = field(activity.getGameScreen(), "hintItem");
        tap(item);
        // The first tap marks the word's first cell as tipped and leaves 2 hints.
        assertTrue(cell(board, 0, 3).isTipped());
        assertEquals(2, item.getTipsCount());
        tap(item);
        tap(item);
        assertEquals(0, item.getTipsCount());
        // After the third tap the stored count is 0, not the -1 default, so the spent hints were
        // saved.
        assertEquals(0, PreferencesProvider.getPreferences(activity).getInt(DictionaryFile.HINTS.getLocalizedName(), -1));
        assertTrue(cell(board, 0, 3).isOpened() && cell(board, 2, 3).isOpened());
        // Once the word is fully opened, its first cell no longer carries the tip mark.
        assertFalse(cell(board, 0, 3).isTipped());

        // after the next release the dot between Щ and И keeps the word's colour, not the tip colour
        BoardPlayTest.trace(board, 3, 0);
        DotView dot = ((DotView[][]) field(board, "horizontalDots"))[0][3];
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The colour is read from the centre pixel of the dot's own drawing, so it checks what is
        // drawn, not a stored field.
        assertEquals(Color.parseColor("#5787C5"), drawn(dot).getPixel(dot.getWidth() / 2, dot.getHeight() / 2));

        tap(item);
        // With no hints left, a tap offers to get more hints instead of opening a cell.
        assertEquals(LocalizedStrings.getHints, text(dialog(), R.id.title));
    }

    @Test
    public void scissorsOutlineAWordThenTellHowManyWordsToGuess() throws Exception {
        // Starts with one pair of scissors and a progress value of 17.
        MainActivity activity = startLevel("ru", DictionaryFile.SCISSORS, 1, DictionaryFile.SCISSORS_PROGRESS, 17);
        Board board = field(activity.getGameScreen(), "board");
        View path = field(board, "pathView");
        NoIdeasItem item = field(activity.getGameScreen(), "scissorsItem");
        assertEquals(0, inked(path));
        tap(item);
        idle(1000);
        // Before the tap the path view draws nothing; after it and 1 s of animation it has visible
        // pixels.
        assertTrue(inked(path) > 0);
        assertEquals(0, item.getTipsCount());
        assertEquals(0, PreferencesProvider.getPreferences(activity).getInt(DictionaryFile.SCISSORS.getLocalizedName(), -1));

        tap(item);
        // With the scissors used up, a tap tells how many words remain: 3, with the Russian word
        // form "слова".
        assertEquals(String.format(LocalizedStrings.guessRemainingFormat, 3, "слова"), ShadowToast.getTextOfLatestToast());
    }

    /** Taps IDEA! and tells whether it answered "not ready yet". */
    private static boolean notReady(View idea) {
        // Comparing the toast count before and after the tap keeps an earlier "not ready" toast
        // from counting as this tap's answer.
        int toasts = ShadowToast.shownToastCount();
        tap(idea);
        return ShadowToast.shownToastCount() == toasts + 1
                && LocalizedStrings.hintNotReady.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ideaGivesDefinitionsAfterItsCooldownThenPagesThem() throws Exception {
        // Without acceleration the cooldown is long: not ready at 0 s and at 30.5 s, ready at 61 s
        // of looper time, counting the 500 ms each tap idles.
        BillingManager.hintsAccelerated = false;
        MainActivity activity = startLevel("ru");
        View idea = field(activity.getGameScreen(), "hintView");
        assertTrue(notReady(idea));
        idle(30000);
        assertTrue(notReady(idea));
        idle(30000);
        assertFalse(notReady(idea));
        AlertDialog dialog = dialog();
        assertEquals(String.format(LocalizedStrings.letterWordCountShort, 3), text(dialog, R.id.title));
        assertEquals(HintsLoader.getHint("ЩИТ"), text(dialog, R.id.message));
        // The accelerate button shows while acceleration is off and is gone once it is on.
        assertEquals(LocalizedStrings.accelerateHints, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        try {
            BillingManager.hintsAccelerated = true;
            // With acceleration the cooldown is short: not ready 5 s after closing the dialog,
            // ready at 10.5 s; the words are hinted in this order after ЩИТ.
            for (String word : new String[]{"ЗИМА", "ТОРТ", "НОСОК"}) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(5000);
                assertTrue(notReady(idea));
                idle(5000);
                assertFalse(notReady(idea));
                dialog = dialog();
                assertEquals(HintsLoader.getHint(word), text(dialog, R.id.message));
                assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            }
        } finally {
            // The flag is static, so it is restored even when an assertion fails and does not leak
            // into other tests.
            BillingManager.hintsAccelerated = false;
        }
        // every word hinted: no cooldown, and the pager of the unopened words' definitions
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(notReady(idea));
        dialog = dialog();
        // The dialog now pages the unopened words' definitions, starting again from ЩИТ.
        assertEquals(HintsLoader.getHint("ЩИТ"), text(dialog, R.id.message));
        // The neutral button moves to the next definition, ЗИМА.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(HintsLoader.getHint("ЗИМА"), text(dialog, R.id.message));
    }
}
