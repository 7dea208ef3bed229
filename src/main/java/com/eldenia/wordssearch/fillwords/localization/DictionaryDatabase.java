package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Set;

/**
 * The user dictionary in SQLite: the words the player added and the words the player hid, per
 * language. A hidden row has hidden = 1.
 */
public class DictionaryDatabase {
    private static SQLiteDatabase database;

    /**
     * Opens (or creates) the database once; false when it can't be opened, for example when the
     * device has no free space.
     */
    public static boolean openDatabase(Context context) {
        try {
            if (database == null) {
                database = context.openOrCreateDatabase("user_dictionary.db", Context.MODE_PRIVATE, null);
                database.execSQL("CREATE TABLE IF NOT EXISTS words (language TEXT NOT NULL, word TEXT NOT NULL, hidden INTEGER NOT NULL, PRIMARY KEY (language, word))");
            }
            return true;
        } catch (SQLException e) {
            database = null;
            return false;
        }
    }

    /**
     * Fills the two sets with the language's added and hidden words; false when the read fails.
     */
    public static boolean readWords(String language, Set<String> userWords, Set<String> hiddenWords) {
        try (Cursor cursor = database.rawQuery("SELECT word, hidden FROM words WHERE language = ?", new String[]{language})) {
            while (cursor.moveToNext()) {
                (cursor.getInt(1) == 1 ? hiddenWords : userWords).add(cursor.getString(0));
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Stores a word the player added; a hidden word of the same spelling becomes an added one.
     */
    public static boolean addWord(String language, String word) {
        try {
            database.execSQL("INSERT OR REPLACE INTO words (language, word, hidden) VALUES (?, ?, 0)", new Object[]{language, word});
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public static void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
