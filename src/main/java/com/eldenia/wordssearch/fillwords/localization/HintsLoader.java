package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;

import com.eldenia.wordssearch.fillwords.model.Word;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Definitions of level words, read by Gson from "hints/<language>.json", an array of Word
 * entries ("w" the word in upper case as in the level files, "z" its definition).
 */
public class HintsLoader {
    private static Map<String, String> hints = new HashMap<>();
    // The language whose definitions are in hints, so each language is read once.
    private static String loadedLanguage;

    public static synchronized void loadHints(Context context) {
        String language = LocalizedStrings.languageCode;
        if (language == null || language.equals(loadedLanguage)) return;
        Map<String, String> map = new HashMap<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open("hints/" + language + ".json"), "UTF-8")) {
            for (Word word : new Gson().fromJson(reader, Word[].class)) {
                map.put(word.word, word.hint);
            }
        } catch (IOException e) {
            // Without the file there are no definitions; the callers treat that as no hint.
            FirebaseHelper.logException(e);
        }
        hints = map;
        loadedLanguage = language;
    }

    // The definition of word, or null when it has none.
    public static String getHint(String word) {
        return hints.get(word);
    }
}
