/*
 * Robolectric tests of MainActivity startup and back navigation, plus public static helpers that
 * other test classes import: tapping views, advancing the main looper, waiting for a game screen,
 * reading preferences, dialog messages and private fields. The tests drive the real activity and
 * advance the main looper in fixed chunks with short real sleeps so background startup work can
 * finish. Private members are read through reflection by field name, so renaming a field in the
 * activity or its screens breaks these tests.
 */
package com.eldenia.wordssearch.fillwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.game.HomeScreen;
import com.eldenia.wordssearch.fillwords.game.StartScreen;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (splash messages, start screen with its demo board, first-run language dialog,
 * small-screen toast, landscape warning) and back (popup, then menu, then start screen). Also
 * holds the small helpers the other tests reuse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * Stores the language in the app's preferences before launch, so startup takes the path where
     * a language is already chosen.
     */
    public static void saveLanguage(String language) {
        LocalizedStrings.setLanguage(prefs(), language);
    }

    /** Presses and releases a view at its centre, then lets its click animation end. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to the view, and dispatching straight to it skips hit testing in
        // its parents; the up event comes 10 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle(500);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends BaseScreen> T waitFor(MainActivity activity, Class<T> type) throws InterruptedException {
        // Polls up to 300 rounds of 100 ms looper time and a 20 ms sleep, then fails with the
        // screen type's name if it never showed.
        for (int i = 0; i < 300 && !type.isInstance(activity.getGameScreen()); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(type.getSimpleName() + " did not show", type.isInstance(activity.getGameScreen()));
        return type.cast(activity.getGameScreen());
    }

    public static SharedPreferences prefs() {
        return PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication());
    }

    public static String message(AlertDialog dialog) {
        // Reads the app's own R.id.message, which differs from android.R.id.message used for
        // platform-styled dialogs.
        return ((TextView) dialog.findViewById(com.eldenia.wordssearch.fillwords.R.id.message)).getText().toString();
    }

    public static <T> T field(Object owner, String name) {
        // The generic return is an unchecked cast, so a wrong expected type fails at the caller
        // with a ClassCastException.
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void firstStartShowsSplashMessagesThenStartScreenAndLanguageDialog() throws Exception {
        // No language is saved here, so startup follows the first-run path that ends with the
        // language dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> messages = new ArrayList<>();
        // Samples the home screen status every 50 ms looper time and records each distinct
        // non-empty text in order, until the start screen shows or 1000 rounds pass.
        for (int i = 0; i < 1000 && !(activity.getGameScreen() instanceof StartScreen); i++) {
            idle(50);
            Thread.sleep(10);
            if (activity.getGameScreen() instanceof HomeScreen) {
                String text = ((TextView) field(activity.getGameScreen(), "statusView")).getText().toString();
                if (!text.isEmpty() && !messages.contains(text)) messages.add(text);
            }
        }
        // Exactly two messages, dictionary loading then resources loading, must have shown, with
        // no others and in this order.
        assertEquals(List.of(LocalizedStrings.dictionaryLoading, LocalizedStrings.resourcesLoading), messages);
        StartScreen screen = waitFor(activity, StartScreen.class);
        Board board = field(screen, "board");
        assertTrue(board.isShown());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LocalizedStrings.chooseLanguage, ((TextView) dialog.findViewById(com.eldenia.wordssearch.fillwords.R.id.title)).getText().toString());
        // sign-in is set up once a language is chosen, not beside the dialog
        assertNull(field(activity, "googleSignInClient"));
    }

    @Test
    @Config(qualifiers = "w100dp-h150dp-mdpi")
    public void tooSmallScreenShowsToastAndStillStarts() throws Exception {
        saveLanguage("en");
        Launch.startApp();
        // On a 100×150 px display the toast appears, yet startup goes on and the recorded screen
        // size is 240×320.
        assertTrue(ShadowToast.showedToast(LocalizedStrings.unableScreenSize));
        assertEquals(240, MainActivity.screenWidth);
        assertEquals(320, MainActivity.screenHeight);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void landscapeShowsWarning() throws Exception {
        saveLanguage("en");
        Launch.startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The warning is HTML, so the expected text is what fromHtml leaves after stripping
        // markup.
        assertEquals(android.text.Html.fromHtml(LocalizedStrings.orientationWarning).toString(), message.getText().toString());
    }

    @Test
    public void backClosesPopupThenMenuThenGoesToStartScreen() throws Exception {
        saveLanguage("en");
        MainActivity activity = Launch.startApp();
        // The start button is private, so it is reached by field name; tapping it leads to the
        // game screen.
        tap(field(activity.getGameScreen(), "startButton"));
        GameScreen game = waitFor(activity, GameScreen.class);
        tap(field(game, "shopButton"));
        tap(field(game, "settingsButton"));
        // The shop and settings taps leave both the helper and the help dialog shown; each back
        // press then closes one layer, the helper first.
        assertTrue(game.isHelperShown() && game.isHelpDialogShown());
        activity.onBackPressed();
        assertFalse(game.isHelperShown());
        assertTrue(game.isHelpDialogShown());
        activity.onBackPressed();
        assertFalse(game.isHelpDialogShown());
        activity.onBackPressed();
        // The third back press returns to the start screen instead of finishing the activity.
        waitFor(activity, StartScreen.class);
        assertFalse(activity.isFinishing());
    }
}
