/*
 * Robolectric tests that play levels on the Board with real MotionEvents, plus static helpers the
 * other play tests share. startLevel seeds preferences and opens the saved level. cell reads the
 * private cellViews grid. touch and trace send presses, moves and releases at cell centres, and
 * stored reads a localized int preference. Sounds are captured through ShadowMediaPlayer's create
 * listener and vibration through ShadowVibrator. Each test checks toasts, opened cells and saved
 * progress after every traced path.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.prefs.PreferenceKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

/**
 * Play on the Board: real MotionEvents at cell centres of level files, from the app's start.
 * Also holds the helpers the other play tests use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardPlayTest {

    /** Stores the language and the given int preferences (names localized), starts the app and opens the saved level. */
    public static MainActivity startLevel(String language, Object... keysAndValues) throws Exception {
        // The language is set in the preferences before the ints are written, and each int is
        // stored under DictionaryFile.localize(language), so progress lands in that language's
        // entries.
        SharedPreferences prefs = PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication());
        LocalizedStrings.setLanguage(prefs, language);
        SharedPreferences.Editor editor = prefs.edit();
        // Arguments alternate a DictionaryFile and an Integer. An odd count throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException. For example,
        // (LEVEL, 2) stores 2 under LEVEL's "ru" name.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putInt(((DictionaryFile) keysAndValues[i]).localize(language), (Integer) keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are stored before Launch.startApp runs.
        editor.commit();
        MainActivity activity = Launch.startApp();
        tap(field(activity.getGameScreen(), "startButton"));
        waitFor(activity, GameScreen.class);
        // Idles another 500 ms before returning, so pending work of the new game screen has run
        // before the caller touches the board.
        idle(500);
        return activity;
    }

    /**
     * Uses the same down time and event time with meta state 0, and sends the event straight to
     * the view's dispatchTouchEvent.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static ImageCellView cell(Board board, int column, int row) throws Exception {
        // The grid is indexed [column][row], matching the column,row pairs used by touch and
        // trace.
        return ((ImageCellView[][]) field(board, "cellViews"))[column][row];
    }

    /**
     * Touches the cells given as column,row pairs: a press on the first unless the letters show a
     * path in progress, moves through the rest, and a release on the last when asked. Board.onTouch
     * tests board.getLeft() + x and MainActivity.offsetY + y against cell bounds in screen
     * coordinates.
     */
    static void touch(Board board, boolean release, int... cells) throws Exception {
        for (int i = 0; i < cells.length; i += 2) {
            View cell = cell(board, cells[i], cells[i + 1]);
            // onTouch adds board.getLeft() back, so the point tested is offsetX plus the cell's
            // centre. For example, a cell at left 100 with width 80 on a board at left 20 gives x
            // = offsetX + 100 + 40 − 20. y carries no offsetY, since onTouch adds offsetY itself.
            float x = MainActivity.offsetX + cell.getLeft() + cell.getWidth() / 2f - board.getLeft();
            float y = cell.getTop() + cell.getHeight() / 2f;
            // A press is sent only when the path text is empty, so a call that continues an
            // unreleased path sends only moves.
            touch(board, i == 0 && text(board).isEmpty() ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The release goes to the last pair, at index cells.length − 2.
            if (release && i == cells.length - 2) touch(board, MotionEvent.ACTION_UP, x, y);
        }
        // Idles 100 ms so the handling of the release, such as toasts, has run before the caller
        // asserts.
        idle(100);
    }

    public static void trace(Board board, int... cells) throws Exception {
        touch(board, true, cells);
    }

    static int stored(DictionaryFile key) {
        // Reads the int under the key's name in the current language, or −1 when it is absent.
        return prefs().getInt(key.getLocalizedName(), -1);
    }

    private static String text(Board board) throws Exception {
        // The letters of the path in progress, read from the board's private wordView; the text is
        // empty when no path is active.
        return ((BlackWordView) field(board, "wordView")).getText();
    }

    /** Level 1/2 (ru): ОЛЕЛ / ПЛЦА / РЕВП / АВОП; ЛЕВ lies on (1,1),(1,2),(2,2). */
    @Test
    public void tracedWordsOpenOrCountAsExtraWords() throws Exception {
        // Every media source reports a 10 s duration so players can run under Robolectric. Players
        // are captured in creation order, which the sound indices below rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<MediaPlayer> sounds = new ArrayList<>(); // click, hint, success, tap, alert
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        MainActivity activity = startLevel("ru", DictionaryFile.LEVEL, 2);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        Board board = field(activity.getGameScreen(), "board");

        // (1,1),(1,2),(1,3) also reads ЛЕВ but is not where the word lies. It is refused with
        // tryDifferentWord and a vibration, and no cell opens.
        trace(board, 1, 1, 1, 2, 1, 3);
        assertEquals(String.format(LocalizedStrings.tryDifferentWord, "ЛЕВ"), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new long[]{0, 85, 105, 85, 0}, vibrator.getPattern());
        assertFalse(cell(board, 1, 1).isOpened());

        trace(board, 1, 1, 1, 2, 2, 2);
        assertTrue(cell(board, 1, 1).isOpened() && cell(board, 2, 2).isOpened());
        assertTrue(sounds.get(1).isPlaying());
        // The saved word states hold four entries; after this word, one of them is 0 and the
        // others are −1.
        assertEquals("-1;-1;0;-1", prefs().getString(PreferenceKey.WORD_STATES.getKey(), null));

        int toasts = ShadowToast.shownToastCount();
        // (1,3),(0,3),(0,2) spells ВАР, which is not a puzzle word, so it is accepted as an extra
        // word with exactly one toast, and the words item shows 1.
        trace(board, 1, 3, 0, 3, 0, 2);
        assertEquals(LocalizedStrings.extraWordAccepted, ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, ((NoIdeasItem) field(activity.getGameScreen(), "wordsItem")).getTipsCount());
        // ЛЕВ then ВАР: the extra word's points are saved too
        assertEquals(6, stored(DictionaryFile.SCORE));

        // Tracing ВАР again is refused with extraWordAlreadyAccepted, the fifth captured sound and
        // a single 10 ms vibration.
        trace(board, 1, 3, 0, 3, 0, 2);
        assertEquals(String.format(LocalizedStrings.extraWordAlreadyAccepted, "ВАР"), ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.get(4).isPlaying());
        assertArrayEquals(new long[]{0, 10}, vibrator.getPattern());

        toasts = ShadowToast.shownToastCount();
        // (1,0),(2,0),(3,0) spells ЛЕЛ. The first trace shows no toast; the second shows
        // unknownWord.
        trace(board, 1, 0, 2, 0, 3, 0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        trace(board, 1, 0, 2, 0, 3, 0);
        assertEquals(String.format(LocalizedStrings.unknownWord, "ЛЕЛ"), ShadowToast.getTextOfLatestToast());
    }

    /** Path rules on level 1/2, and the progress that gives a hint every 5th extra word and scissors every 20th puzzle word. */
    @Test
    public void pathRulesAndWordProgress() throws Exception {
        // Starts one step short of each reward: 5 hints at progress 4, and 2 scissors at progress
        // 19.
        MainActivity activity = startLevel("ru", DictionaryFile.LEVEL, 2, DictionaryFile.HINTS, 5,
                DictionaryFile.SCISSORS, 2, DictionaryFile.HINT_PROGRESS, 4, DictionaryFile.SCISSORS_PROGRESS, 19);
        GameScreen screen = (GameScreen) activity.getGameScreen();
        Board board = field(screen, "board");

        // a jump and a diagonal step are ignored, a step back cuts the tail
        touch(board, false, 0, 0, 2, 0, 1, 1, 1, 0, 2, 0);
        assertEquals("ОЛЕ", text(board));
        touch(board, false, 1, 0);
        assertEquals("ОЛ", text(board));
        int toasts = ShadowToast.shownToastCount();
        // Releasing ОЛ clears the path. The toast count taken here shows that neither this release
        // nor the long path below shows a message.
        touch(board, true, 1, 0);
        assertEquals("", text(board));
        // at most 11 letters
        touch(board, false, 0, 0, 1, 0, 2, 0, 3, 0, 3, 1, 2, 1, 1, 1, 0, 1, 0, 2, 1, 2, 2, 2, 3, 2);
        assertEquals("ОЛЕЛАЦЛПРЕВ", text(board));
        touch(board, true, 3, 2);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Solving ЛЕВ takes scissors progress from 19 to 20. That pays one pair of scissors (2 to
        // 3) and resets the progress to 0.
        trace(board, 1, 1, 1, 2, 2, 2);
        assertEquals(3, stored(DictionaryFile.SCISSORS));
        assertEquals(0, stored(DictionaryFile.SCISSORS_PROGRESS));
        assertEquals(3, ((NoIdeasItem) field(screen, "scissorsItem")).getTipsCount());
        // opened cells are skipped by a new path
        touch(board, false, 0, 1, 1, 1);
        assertEquals("П", text(board));
        touch(board, true, 1, 1);

        // The extra word ВАР takes hint progress from 4 to 5, which pays a hint (5 to 6) and
        // resets the progress to 0. ПАЛ after it counts 1.
        trace(board, 1, 3, 0, 3, 0, 2);
        assertEquals(6, stored(DictionaryFile.HINTS));
        assertEquals(0, stored(DictionaryFile.HINT_PROGRESS));
        assertEquals(6, ((NoIdeasItem) field(screen, "hintItem")).getTipsCount());
        trace(board, 3, 2, 3, 1, 3, 0);
        assertEquals(1, stored(DictionaryFile.HINT_PROGRESS));
    }
}
