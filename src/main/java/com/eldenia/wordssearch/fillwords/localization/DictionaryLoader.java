package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The game dictionary of the current language (asset dictionary/<language>.txt, one upper-case
 * word a line, a trailing '*' marks a rare word) joined with the user dictionary of
 * DictionaryDatabase.
 */
public class DictionaryLoader {
    // The dictionary screen's words in sorted order: the game dictionary's and the user's own.
    public static List<String> dictionaryWords = new ArrayList<>();
    public static Set<String> rareWords = new HashSet<>();
    public static Set<String> userWords = new TreeSet<>();
    public static Set<String> hiddenWords = new TreeSet<>();
    private static boolean databaseOpened;

    /**
     * Runs on StartupTask's background thread. A missing asset leaves the game dictionary empty.
     */
    public static void loadDictionary(Context context) {
        String language = LocalizedStrings.languageCode;
        Set<String> words = new TreeSet<>();
        Set<String> rare = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("dictionary/" + language + ".txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.endsWith("*")) {
                    line = line.substring(0, line.length() - 1);
                    rare.add(line);
                }
                if (!line.isEmpty()) words.add(line);
            }
        } catch (IOException e) {
            // The game dictionary stays empty.
        }
        Set<String> user = new TreeSet<>();
        Set<String> hidden = new TreeSet<>();
        databaseOpened = DictionaryDatabase.openDatabase(context)
                && DictionaryDatabase.readWords(language, user, hidden);
        words.addAll(user);
        rareWords = rare;
        userWords = user;
        hiddenWords = hidden;
        dictionaryWords = new ArrayList<>(words);
    }

    /**
     * The game dictionary's words and the user's own count, hidden words don't.
     */
    public static boolean containsWord(String word) {
        return !hiddenWords.contains(word) && Collections.binarySearch(dictionaryWords, word) >= 0;
    }

    /**
     * False when the user dictionary could not be opened.
     */
    public static boolean isDictionaryLoaded() {
        return databaseOpened;
    }

    /**
     * Saves a word the player added to the user dictionary and lists it; false when it could not
     * be saved.
     */
    public static boolean addUserWord(String word) {
        if (!DictionaryDatabase.addWord(LocalizedStrings.languageCode, word)) return false;
        userWords.add(word);
        hiddenWords.remove(word);
        int position = Collections.binarySearch(dictionaryWords, word);
        if (position < 0) dictionaryWords.add(-position - 1, word);
        return true;
    }

    /**
     * Writes the user dictionary to files/dictionary_<language>.txt: the added words, then the
     * hidden ones marked with a leading '-'. Null when it can't be written.
     */
    public static File exportDictionaryFile(Context context) {
        File file = new File(context.getFilesDir(), "dictionary_" + LocalizedStrings.languageCode + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (String word : userWords) writer.write(word + "\n");
            for (String word : hiddenWords) writer.write("-" + word + "\n");
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
