package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

public class LevelCounters {
    public static void addHints(Context context, int count, boolean limit) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        Editor editor = preferences.edit();
        // Hints default to 5 when unset. For example, stored 7 plus count 4
        // gives 11, which is capped to 9 only when limit is true.
        int hints = preferences.getInt(
                DictionaryFile.HINTS.getLocalizedName(), 5) + count;
        if (limit && hints > 9) {
            hints = 9;
        }
        editor.putInt(
                DictionaryFile.HINTS.getLocalizedName(), hints);
        editor.commit();
    }

    // Every 20th call grants one scissors item (up to 9) and resets the progress.
    public static void updateScissorProgress(MainActivity activity, SharedPreferences preferences, Editor editor) {
        int scissorProgress = preferences.getInt(
                DictionaryFile.SCISSORS_PROGRESS.getLocalizedName(), 0);
        // Progress runs from 0 to 19. While scissors are already at 9, progress stays at 19 without
        // being reset, so the first call after scissors drop below 9 grants one at once.
        if (scissorProgress >= 19) {
            int scissors = preferences.getInt(
                    DictionaryFile.SCISSORS.getLocalizedName(), 2);
            if (scissors < 9) {
                scissors++;
                editor.putInt(
                        DictionaryFile.SCISSORS.getLocalizedName(), scissors);
                editor.putInt(
                        DictionaryFile.SCISSORS_PROGRESS.getLocalizedName(), 0);
                BaseScreen screen = activity.getGameScreen();
                // Only a GameScreen display is updated; any other screen is left alone.
                if (screen instanceof GameScreen) {
                    ((GameScreen) screen).updateScissorsCount(scissors);
                }
            }
        } else {
            editor.putInt(
                    DictionaryFile.SCISSORS_PROGRESS.getLocalizedName(), ++scissorProgress);
        }
    }

    public static void addScissors(Context context, int count, boolean limit) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        Editor editor = preferences.edit();
        // Scissors default to 2 when unset. For example, 2 plus count 6 gives
        // 8; a sum above 9 is capped to 9 only when limit is true.
        int scissors = preferences.getInt(
                DictionaryFile.SCISSORS.getLocalizedName(), 2) + count;
        if (limit && scissors > 9) {
            scissors = 9;
        }
        editor.putInt(
                DictionaryFile.SCISSORS.getLocalizedName(), scissors);
        editor.commit();
    }

    // Every 5th call grants one hint (up to 9) and resets the progress.
    public static void updateHintProgress(MainActivity activity, SharedPreferences preferences, Editor editor) {
        int hintProgress = preferences.getInt(
                DictionaryFile.HINT_PROGRESS.getLocalizedName(), 0);
        // At 9 hints, progress stays at 4 without being reset, so the first call after hints
        // drop below 9 grants one at once.
        if (hintProgress >= 4) {
            int hints = preferences.getInt(
                    DictionaryFile.HINTS.getLocalizedName(), 5);
            if (hints < 9) {
                hints++;
                editor.putInt(
                        DictionaryFile.HINTS.getLocalizedName(), hints);
                editor.putInt(
                        DictionaryFile.HINT_PROGRESS.getLocalizedName(), 0);
                BaseScreen screen = activity.getGameScreen();
                if (screen instanceof GameScreen) {
                    ((GameScreen) screen).updateHintCount(hints);
                }
            }
        } else {
            editor.putInt(
                    DictionaryFile.HINT_PROGRESS.getLocalizedName(), ++hintProgress);
        }
    }
}
