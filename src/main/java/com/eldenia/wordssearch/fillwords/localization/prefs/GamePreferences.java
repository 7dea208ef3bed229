package com.eldenia.wordssearch.fillwords.localization.prefs;

import android.content.SharedPreferences;

/**
 * The game's preferences as GameScreen names them; PreferencesProvider's EncryptedPreferences is one.
 */
public interface GamePreferences extends SharedPreferences {
}
