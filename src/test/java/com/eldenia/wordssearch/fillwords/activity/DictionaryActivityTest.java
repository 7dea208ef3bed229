/*
 * Robolectric tests that drive DictionaryActivity through its index bar, toolbar menu, list rows
 * and dialogs, and check the list counts, row texts, dialogs, toasts and started intents that
 * follow. Most tests reach the screen through startDictionary, which loads localization and the
 * dictionary before building the activity; the first test instead goes through Launch.startApp.
 * The dictionary database handle and the language are static, so the Before and After methods
 * close the database and reset the strings around every test. Results of filtering and lookups
 * appear only after idleUntil has advanced the main looper with short real sleeps, so each
 * assertion on them follows a call to it.
 */
package com.eldenia.wordssearch.fillwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.dictionary.common.IndexBar;
import com.eldenia.wordssearch.fillwords.localization.DictionaryDatabase;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLoader;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLoaderTest;
import com.eldenia.wordssearch.fillwords.localization.DictionaryLookupTask;
import com.eldenia.wordssearch.fillwords.localization.DictionaryServer;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The dictionary screen started by intent: the word list with its letter sections and index bar,
 * search, category filters, viewing and adding a word, the online meaning lookup, sending the
 * dictionary for moderation, import/export, the database warning; the letter index, and onCreate
 * not going on after finish().
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DictionaryActivityTest {
    /**
     * The Robolectric application; preferences, localization, the dictionary loader and file paths
     * are all reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so it starts with no database handle left over and with English
     * stored, which the expected English texts such as AIRPORT and ANCHOR depend on.
     */
    @Before
    public void storeLanguage() {
        // Closing first matters: a handle left open by an earlier test would otherwise be reused
        // by this one.
        DictionaryDatabase.closeDatabase();
        LocalizedStrings.setLanguage(PreferencesProvider.getPreferences(context), "en");
    }

    /** The database handle and the language are static: later tests must not share them. */
    @After
    public void closeDatabase() {
        DictionaryDatabase.closeDatabase();
        // Re-initialises the static strings from the context after a test may have changed them,
        // for example by setting languageCode to null.
        LocalizedStrings.init(context);
    }

    @Test
    public void dictionaryScreenFromAppStart() throws Exception {
        // The real startup runs first, so the dictionary is loaded the way the app loads it before
        // the intent opens the screen.
        Launch.startApp();
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class,
                new Intent().setClassName(context, DictionaryActivity.class.getName())).setup();
        DictionaryActivity activity = controller.get();
        // A supplier that is never true runs all 5 steps: 5 rounds of 100 ms looper time and a 20
        // ms real sleep, then the final 100 ms idle.
        idleUntil(() -> false, 5);
        assertEquals(LocalizedStrings.gameDictionaryTitle, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerWords);
        // The full word count is the baseline that every later count in this test is compared
        // with.
        int all = DictionaryLoader.dictionaryWords.size();
        assertTrue(all > 100);
        assertEquals(all, list.getAdapter().getItemCount());

        // The index bar's last letter shows in the popup and scrolls the list to the first word of that
        // letter, under its header.
        String last = DictionaryLoader.dictionaryWords.get(all - 1).substring(0, 1);
        String first = null;
        // Only the earliest word starting with that letter is kept, because later matches fail the
        // null check.
        for (String w : DictionaryLoader.dictionaryWords) if (first == null && w.startsWith(last)) first = w;
        IndexBar bar = activity.findViewById(R.id.indexBar);
        long t = SystemClock.uptimeMillis();
        // The touch lands 5 px from the left and on the bar's bottom pixel row (height - 1), which
        // selects its last letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
        idleUntil(() -> false, 3);
        assertEquals(first, rowText(list, 0));
        // Only the first word of a letter section carries a header decoration: the top row has a
        // positive decoration height and the row after it has none.
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(last, ((TextView) popup.getContentView().findViewById(R.id.letter)).getText().toString());
        // Releasing at the same point ends the touch, and the letter popup must then be hidden.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, bar.getHeight() - 1, 0));
        assertFalse(popup.isShowing());

        // Search narrows the list to the words holding the text; a category filter hides rare words.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("port", false);
        // Filtering is not applied at once, so this waits up to 50 steps until the count drops
        // below the full total.
        idleUntil(() -> list.getAdapter().getItemCount() < all, 50);
        // The query was lower-case "port" and the rows are upper-case, so matching ignores case;
        // every visible row must hold PORT.
        assertEquals("AIRPORT", rowText(list, 0));
        for (int i = 0; i < list.getChildCount(); i++) assertTrue(rowText(list, i).contains("PORT"));
        // Toggling the rare category turns it off: its item ends unchecked and the count falls by
        // exactly rareWords.size().
        menu.performIdentifierAction(R.id.action_rare, 0);
        idleUntil(() -> list.getAdapter().getItemCount() == all - DictionaryLoader.rareWords.size(), 50);
        assertFalse(menu.findItem(R.id.action_rare).isChecked());
        assertEquals(all - DictionaryLoader.rareWords.size(), list.getAdapter().getItemCount());

        // A tapped word opens read-only.
        String shown = rowText(list, 0);
        // The row opens the word dialog; the field holds the row's word and is disabled, which is
        // what makes it read-only.
        list.getChildAt(0).performClick();
        Dialog wordDialog = ShadowDialog.getLatestDialog();
        EditText field = wordDialog.findViewById(R.id.input_word);
        assertEquals(shown, field.getText().toString());
        assertFalse(field.isEnabled());
        wordDialog.findViewById(R.id.input_button_ok).performClick();

        // Adding a word: an empty field asks for one; a new word joins the list and the game dictionary.
        menu.performIdentifierAction(R.id.action_add_word, 0);
        Dialog add = ShadowDialog.getLatestDialog();
        // OK on an empty field shows the mandatoryField message and leaves the dialog open.
        add.findViewById(R.id.input_button_ok).performClick();
        assertEquals(LocalizedStrings.mandatoryField, ((TextView) add.findViewById(R.id.input_message)).getText().toString());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.input_word)).setText("zebrax");
        add.findViewById(R.id.input_button_ok).performClick();
        // Lower-case input ends up as ZEBRAX in the game dictionary, which containsWord checks
        // next.
        idleUntil(() -> false, 3);
        assertFalse(add.isShowing());
        assertTrue(DictionaryLoader.containsWord("ZEBRAX"));
        // The list is looked up again after the addition, and its count must be one more than the
        // starting total.
        RecyclerView rebuilt = controller.get().findViewById(R.id.recyclerWords);
        assertEquals(all + 1, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void categoryFiltersListTheirWords() throws Exception {
        // Prepares the state by hand: the dictionary is loaded, ZEBRAX is added as the user's word
        // and ANT is hidden, then the database is closed so startDictionary opens it again.
        LocalizedStrings.init(context);
        DictionaryLoader.loadDictionary(context);
        DictionaryLoader.addUserWord("ZEBRAX");
        DictionaryLoaderTest.hide(context, "en", "ANT");
        DictionaryDatabase.closeDatabase();
        DictionaryActivity activity = startDictionary();
        RecyclerView list = activity.findViewById(R.id.recyclerWords);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Both counts are taken before any filter changes, while the list still shows its starting
        // set.
        int all = list.getAdapter().getItemCount(), rare = DictionaryLoader.rareWords.size();
        // Hidden and my words, then my words, then the common words but the hidden one.
        menu.performIdentifierAction(R.id.action_common, 0);
        menu.performIdentifierAction(R.id.action_rare, 0);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 50);
        assertEquals("ANT", rowText(list, 0));
        assertEquals("ZEBRAX", rowText(list, 1));
        menu.performIdentifierAction(R.id.action_hidden, 0);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 50);
        assertEquals("ZEBRAX", rowText(list, 0));
        menu.performIdentifierAction(R.id.action_my, 0);
        menu.performIdentifierAction(R.id.action_common, 0);
        idleUntil(() -> list.getAdapter().getItemCount() > 1, 50);
        assertEquals(all - rare - 2, list.getAdapter().getItemCount());
        // ANT is hidden, so it does not appear between AIRPORT and ANCHOR in the common list.
        assertEquals("AIRPORT", rowText(list, 0));
        assertEquals("ANCHOR", rowText(list, 1));
    }

    @Test
    public void meaningLookupShowsMeaningNotFoundOrNoAccess() throws Exception {
        DictionaryActivity activity = startDictionary();
        RecyclerView list = activity.findViewById(R.id.recyclerWords);
        String known = rowText(list, 0);
        // Port 0 lets the server take a free port; it knows only the first row's word, so row 0
        // returns a meaning and row 1 is not found.
        DictionaryServer server = new DictionaryServer(0, Collections.singletonMap(known, "a meaning"));
        server.start();
        // lookupUrl is static, so pointing it at the local server redirects the activity's
        // lookups.
        DictionaryLookupTask.lookupUrl = "http://127.0.0.1:" + server.getPort() + "/meaning?word=";
        try {
            list.getChildAt(0).findViewById(R.id.word_action).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null, 100);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("a meaning", message.getText().toString());
            list.getChildAt(1).findViewById(R.id.word_action).performClick();
            idleUntil(() -> ShadowToast.getLatestToast() != null, 100);
            assertEquals(LocalizedStrings.wordNotInOnlineDictionary, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
        // With the server stopped the same lookup cannot connect, so a second toast appears, the
        // no-access one, and the count reaches 2.
        list.getChildAt(1).findViewById(R.id.word_action).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 2, 100);
        assertEquals(LocalizedStrings.noOnlineDictionaryAccess, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moderationMailImportExportAndSaveError() throws Exception {
        DictionaryActivity activity = startDictionary();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Sending for moderation starts a chooser wrapping ACTION_SEND, whose stream URI has the
        // package name as authority and which grants read access to the receiving app.
        menu.performIdentifierAction(R.id.action_send_for_moderation, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(context.getPackageName(), attachment.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu.performIdentifierAction(R.id.action_import, 0);
        assertEquals(LocalizedStrings.featureNotImplemented, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts first means the check below sees the export's toast and not the
        // import's.
        ShadowToast.reset();
        menu.performIdentifierAction(R.id.action_export, 0);
        assertEquals(LocalizedStrings.featureNotImplemented, ShadowToast.getTextOfLatestToast());

        // The export file can't be written: no mail, an error toast.
        File file = new File(context.getFilesDir(), attachment.getLastPathSegment());
        // The first send wrote this file; swapping it for a directory of the same name makes the
        // next write fail.
        assertTrue(file.delete() && file.mkdir());
        menu.performIdentifierAction(R.id.action_send_for_moderation, 0);
        // A failed save starts no activity and only shows the save-error toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(LocalizedStrings.dictionarySaveError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unopenableUserDictionaryShowsTheWarning() throws Exception {
        // A directory at the database path keeps the user dictionary from opening, so the
        // dictionary stays unloaded.
        assertTrue(context.getDatabasePath("user_dictionary.db").mkdirs());
        DictionaryActivity activity = startDictionary();
        assertFalse(DictionaryLoader.isDictionaryLoaded());
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning text is HTML, so it is compared as the plain text fromHtml gives.
        String text = Html.fromHtml(LocalizedStrings.databaseWarning).toString();
        assertEquals(text, ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.dismiss();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add_word, 0);
        // Adding a word while the dictionary is unloaded shows a new instance of the warning
        // instead of the add dialog.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != warning && again.isShowing());
        assertEquals(text, ((TextView) again.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withoutLanguageTheScreenFinishesUnbuilt() {
        // With no language the activity finishes in onCreate before setting its layout, so the
        // list view does not exist.
        LocalizedStrings.languageCode = null;
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.recyclerWords));
    }

    /** What StartupTask does for the dictionary, then the screen started by intent. */
    private DictionaryActivity startDictionary() throws InterruptedException {
        // Mirrors the app startup for the dictionary, then waits 3 steps so the list is laid out
        // before rows are read.
        LocalizedStrings.init(context);
        DictionaryLoader.loadDictionary(context);
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        idleUntil(() -> false, 3);
        return activity;
    }

    private static String rowText(RecyclerView list, int i) {
        // Fails with a clear message when fewer than i + 1 rows are laid out.
        assertNotNull(list.getChildAt(i));
        return ((TextView) list.getChildAt(i).findViewById(R.id.word_text)).getText().toString();
    }

    /** Runs the main looper, letting the filter and lookup threads finish, until done (at most steps),
     * then once more for the layout. */
    static void idleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        // The loop stops as soon as done is true, and in the worst case runs steps rounds of 100
        // ms looper time.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // This last idle runs even when done held from the start, so a layout pass follows the
        // change that was waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
