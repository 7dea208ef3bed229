package com.eldenia.wordssearch.fillwords.activity;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.PreferenceCounters;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Play Games while the sign-in answers signed out (MainActivity's own messages
 * and fallbacks for sign-in, leaderboards, achievements and score submission), and the in-app
 * update check answering "no update" at start and on resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayServicesTest {

    @Test
    public void signedOutAndNoUpdate() throws Exception {
        SharedPreferences prefs = PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication());
        LocalizedStrings.setLanguage(prefs, "en");
        MainActivity activity = Launch.startApp();
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedActivityForResult());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        assertNull(shadow.getNextStartedActivityForResult());

        // the leaderboards and achievements buttons start the sign-in (743); it comes back
        // cancelled: "not signed in"
        for (String button : new String[]{"leaderboardsButton", "achievementsButton"}) {
            tap(field(activity.getGameScreen(), button));
            ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
            assertEquals(743, signIn.requestCode);
            shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
            assertEquals(LocalizedStrings.notSignedIn, ShadowToast.getTextOfLatestToast());
        }

        // no game clients: leaderboards and achievements fall back to a toast each
        int toasts = ShadowToast.shownToastCount();
        activity.showLeaderboards();
        activity.showAchievements();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(LocalizedStrings.noPlayServicesConnection, ShadowToast.getTextOfLatestToast());

        // a best score reached while signed out is kept unsent for the next sign-in
        SharedPreferences.Editor editor = prefs.edit();
        PreferenceCounters.addToTotal(prefs, editor, 10);
        editor.commit();
        activity.submitScore();
        activity.unlockAchievement("ACHIEVEMENT_ID_EXTRA_WORD");
        assertEquals(0, PreferenceCounters.getLastTotal(prefs));
        assertEquals(10, PreferenceCounters.getTotal(prefs));

        // "new save" from the saved-games screen: the open fails while signed out, and is dropped
        activity.onActivityResult(746, Activity.RESULT_OK, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
    }
}
