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
        // Hints are FILE_3, which defaults to 5 when unset. For example, stored 7 plus count 4
        // gives 11, which is capped to 9 only when limit is true.
        int HintCounter = preferences.getInt(
                DictionaryFile.FILE_3.getLocalizedName(), 5) + count;
        if (limit && HintCounter > 9) {
            HintCounter = 9;
        }
        editor.putInt(
                DictionaryFile.FILE_3.getLocalizedName(), HintCounter);
        editor.commit();
    }

    // Every 20th call grants one FILE_4 item (up to 9) and resets the progress. In the game FILE_4
    // is scissors, so the "hints" named here are scissors.
    public static void updateHintProgress(MainActivity activity, SharedPreferences preferences, Editor editor) {
        int hintProgress = preferences.getInt(
                DictionaryFile.FILE_26.getLocalizedName(), 0);
        // Progress runs from 0 to 19. While hints are already at 9, progress stays at 19 without
        // being reset, so the first call after hints drop below 9 grants one at once.
        if (hintProgress >= 19) {
            int hints = preferences.getInt(
                    DictionaryFile.FILE_4.getLocalizedName(), 2);
            if (hints < 9) {
                hints++;
                editor.putInt(
                        DictionaryFile.FILE_4.getLocalizedName(), hints);
                editor.putInt(
                        DictionaryFile.FILE_26.getLocalizedName(), 0);
                BaseScreen screen = activity.getGameScreen();
                // Only a GameScreen display is updated; any other screen is left alone.
                if (screen instanceof GameScreen) {
                    ((GameScreen) screen).updateScissorsCount(hints);
                }
            }
        } else {
            editor.putInt(
                    DictionaryFile.FILE_26.getLocalizedName(), ++hintProgress);
        }
    }

    public static void addScissors(Context context, int count, boolean limit) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        Editor editor = preferences.edit();
        // Scissors are FILE_4, which defaults to 2 when unset. For example, 2 plus count 6 gives
        // 8; a sum above 9 is capped to 9 only when limit is true.
        int ScissorCounter = preferences.getInt(
                DictionaryFile.FILE_4.getLocalizedName(), 2) + count;
        if (limit && ScissorCounter > 9) {
            ScissorCounter = 9;
        }
        editor.putInt(
                DictionaryFile.FILE_4.getLocalizedName(), ScissorCounter);
        editor.commit();
    }

    // Every 5th call grants one FILE_3 item (up to 9) and resets the progress. In the game FILE_3
    // is hints, so the "scissors" named here are hints.
    public static void updateScissorProgress(MainActivity activity, SharedPreferences preferences, Editor editor) {
        int scissorProgress = preferences.getInt(
                DictionaryFile.FILE_25.getLocalizedName(), 0);
        // At 9 scissors, progress stays at 4 without being reset, so the first call after scissors
        // drop below 9 grants one at once.
        if (scissorProgress >= 4) {
            int scissors = preferences.getInt(
                    DictionaryFile.FILE_3.getLocalizedName(), 5);
            if (scissors < 9) {
                scissors++;
                editor.putInt(
                        DictionaryFile.FILE_3.getLocalizedName(), scissors);
                editor.putInt(
                        DictionaryFile.FILE_25.getLocalizedName(), 0);
                BaseScreen screen = activity.getGameScreen();
                if (screen instanceof GameScreen) {
                    ((GameScreen) screen).updateHintCount(scissors);
                }
            }
        } else {
            editor.putInt(
                    DictionaryFile.FILE_25.getLocalizedName(), ++scissorProgress);
        }
    }
}
