/*
 * Drives the running app under Robolectric to check each settings toggle. A tap must flip the
 * toggle's on-screen state, write the matching boolean preference and show a toast. The change
 * must also reach what it controls: the sound player's fields or the window's keep-screen-on flag.
 * Both tests go through the shared flag helper, which reads a toggle's state before the tap and
 * compares it after. The start-screen test also covers the gear's expand button, the privacy
 * link's outgoing intent and the reset warning. The in-game test seeds f9 before launch, so the
 * window starts with the flag set.
 */
package com.eldenia.wordssearch.fillwords.game;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.saveLanguage;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.waitFor;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.message;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.ui2.AutoDisabledItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen's gear (sound, vibration, privacy policy, reset warning) and the
 * in-game settings dialog (daily hints, keep screen on), each stored and applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Works whichever way a toggle starts, because everything is compared with the negation of the
     * state read before the tap. For example, a toggle shown enabled must end up disabled and read
     * false under key, and the latest toast must equal the given text. unset is only the fallback
     * passed to getBoolean and matters only if key is absent. The new state is returned for
     * callers that want it.
     */
    private static boolean flag(AutoDisabledItem toggle, String key, boolean unset, String toast) {
        boolean shown = toggle.getEnabled();
        tap(toggle);
        assertEquals(!shown, toggle.getEnabled());
        assertEquals(!shown, prefs().getBoolean(key, unset));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return !shown;
    }

    @Test
    public void startScreenGear() throws Exception {
        saveLanguage("en");
        MainActivity activity = Launch.startApp();
        StartScreen start = (StartScreen) activity.getGameScreen();
        AutoDisabledItem sound = field(start, "soundToggle");
        View flagButton = field(start, "languageButton");
        // The gear's items start INVISIBLE rather than GONE; the expand tap shows them and hides
        // the language button in the same step.
        assertEquals(View.INVISIBLE, sound.getVisibility());
        tap(field(start, "expandButton"));
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertEquals(View.INVISIBLE, flagButton.getVisibility());

        // Sound and vibration start enabled here, so each tap turns them off. The sound player's
        // private fields, read by reflection, must follow the stored value.
        flag(sound, "f7", true, LocalizedStrings.soundsOff);
        assertFalse((Boolean) field(activity.getSoundPlayer(), "soundEnabled"));
        flag(field(start, "vibrateToggle"), "f8", true, LocalizedStrings.vibrationOff);
        assertFalse((Boolean) field(activity.getSoundPlayer(), "vibrationEnabled"));

        String policy = "https://www.fillwords.example/privacy-policy";
        // Registers an activity for the policy address's ACTION_VIEW intent in the shadow package
        // manager, so the intent resolves; the test then reads the data string back from the
        // started intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(policy)), browser);
        tap(field(start, "privacyButton"));
        assertEquals(policy, shadowOf(activity).getNextStartedActivity().getDataString());

        // Seeds f1_en with 3 and confirms the warning with the positive button. The dialog closes
        // and 3 is still stored, so this warning's positive path clears no progress.
        prefs().edit().putInt("f1_en", 3).commit();
        tap(field(start, "resetProgressButton"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocalizedStrings.resetProgressWarning, message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the dismissal time to run before isShowing is checked.
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs().getInt("f1_en", 0));
    }

    @Test
    public void inGameSettingsDialog() throws Exception {
        saveLanguage("en");
        // f9 is stored true before launch, so the window must carry FLAG_KEEP_SCREEN_ON from
        // start-up. Masking flags with the constant tests that single bit only.
        prefs().edit().putBoolean("f9", true).commit();
        MainActivity activity = Launch.startApp();
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
        tap(field(activity.getGameScreen(), "startButton"));
        GameScreen game = waitFor(activity, GameScreen.class);
        tap(field(game, "settingsButton"));
        HelpDialog help = field(game, "helpDialog");
        assertTrue(help.isShown());
        // The hint toggle is read with fallback true and the screen-on toggle with false. After
        // the second tap the masked window flag must drop from nonzero to 0.
        flag(field(help, "hintToggle"), "f14", true, LocalizedStrings.dailyHintsOff);
        flag(field(help, "screenOnToggle"), "f9", false, LocalizedStrings.keepScreenOnDisabled);
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        tap(field(help, "closeButton"));
        assertFalse(help.isShown());
    }
}
