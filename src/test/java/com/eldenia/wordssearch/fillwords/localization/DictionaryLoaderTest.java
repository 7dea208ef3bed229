package com.eldenia.wordssearch.fillwords.localization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user dictionary (DictionaryDatabase) keeps added and hidden words per language
 * across loads, with the word passed as a parameter; DictionaryLoader.containsWord, which the Board
 * asks for extra words, counts added words and not hidden ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DictionaryDatabase.closeDatabase();
    }

    @Test
    public void addedWordsCountHiddenWordsDontPerLanguage() {
        load("en");
        assertTrue(DictionaryLoader.isDictionaryLoaded());
        assertTrue(DictionaryLoader.containsWord("ANT"));
        assertFalse(DictionaryLoader.containsWord("ZEBRAX"));
        assertTrue(DictionaryLoader.addUserWord("ZEBRAX"));
        assertTrue(DictionaryLoader.addUserWord("O'NEIL"));
        assertTrue(DictionaryLoader.containsWord("ZEBRAX"));
        hide(context, "en", "ANT");

        load("en");
        assertTrue(DictionaryLoader.containsWord("ZEBRAX"));
        assertTrue(DictionaryLoader.containsWord("O'NEIL"));
        assertFalse(DictionaryLoader.containsWord("ANT"));
        assertTrue(DictionaryLoader.hiddenWords.contains("ANT"));

        // Adding a hidden word brings it back, for good.
        assertTrue(DictionaryLoader.addUserWord("ANT"));
        load("en");
        assertTrue(DictionaryLoader.containsWord("ANT"));
        assertFalse(DictionaryLoader.hiddenWords.contains("ANT"));

        load("ru");
        assertFalse(DictionaryLoader.containsWord("ZEBRAX"));
        assertTrue(DictionaryLoader.userWords.isEmpty());
    }

    /** Loads the language's dictionary afresh, as a new start of the app does. */
    private void load(String language) {
        DictionaryDatabase.closeDatabase();
        LocalizedStrings.setLanguage(PreferencesProvider.getPreferences(context), language);
        LocalizedStrings.init(context);
        DictionaryLoader.loadDictionary(context);
    }

    /** Hides a word the way the user dictionary stores it (no screen hides words yet). */
    public static void hide(Context context, String language, String word) {
        SQLiteDatabase database = context.openOrCreateDatabase("user_dictionary.db", Context.MODE_PRIVATE, null);
        database.execSQL("INSERT OR REPLACE INTO words (language, word, hidden) VALUES (?, ?, 1)", new Object[]{language, word});
        database.close();
    }
}
