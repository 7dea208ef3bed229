package com.eldenia.wordssearch.fillwords.notifications;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.activity.MainActivityTest;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.HintsLoader;
import com.eldenia.wordssearch.fillwords.localization.LevelLoader;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/**
 * The daily hint notification on the real WorkManager (androidx.work is instrumented so
 * its clock follows the idled looper): scheduled at start, posts the definition of the saved
 * level's one unopened word and re-enqueues itself; its tap opens that level with the word hinted;
 * the "disable" action removes it and ends the chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "androidx.work")
public class DailyHintTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Idles hour by hour, up to two days, until one more run of the worker has ended. */
    private void runWork() throws Exception {
        int finished = count(WorkInfo.State.SUCCEEDED) + count(WorkInfo.State.CANCELLED);
        for (int i = 0; i < 48 && count(WorkInfo.State.SUCCEEDED) + count(WorkInfo.State.CANCELLED) == finished; i++) {
            idle(DateUtils.HOUR_IN_MILLIS);
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle(100);
    }

    private int count(WorkInfo.State state) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(DailyNotificationWorker.class.getName()).get()) {
            if (info.getState() == state) count++;
        }
        return count;
    }

    @Test
    public void dailyHintNotification() throws Exception {
        SharedPreferences prefs = PreferencesProvider.getPreferences(app);
        LocalizedStrings.setLanguage(prefs, "en");
        LocalizedStrings.init(app);
        // every word of the saved level (1, 1) opened but one that has a definition
        GameState level = LevelLoader.loadLevel(app, 1, 1);
        level.loadStates(prefs);
        HintsLoader.loadHints(app);
        String word = null;
        SharedPreferences.Editor editor = prefs.edit();
        for (WordPlacement placement : level.getWords()) {
            if (word == null && HintsLoader.getHint(placement.getWord()) != null) word = placement.getWord();
            else level.saveWordState(editor, placement.getWord(), 0);
        }
        editor.commit();
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());

        Launch.startApp();
        assertEquals(1, count(WorkInfo.State.ENQUEUED));
        runWork();
        Notification notification = shadowOf(manager).getNotification(676528413);
        assertNotNull(notification);
        assertEquals(String.format(LocalizedStrings.letterWordCount, word.length()),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HintsLoader.getHint(word), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, count(WorkInfo.State.ENQUEUED));

        // the tap starts MainActivity with level_number, which opens the saved level, word hinted
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(word, tap.getStringExtra("level_number"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        GameScreen screen = MainActivityTest.waitFor(activity, GameScreen.class);
        assertNotNull(screen);
        assertEquals(word, field(field(screen, "board"), "hintedWord"));

        // "disable": the receiver turns daily hints off and removes the notification; the next
        // run posts nothing and enqueues no other
        notification.actions[0].actionIntent.send();
        idle(100);
        assertNull(shadowOf(manager).getNotification(676528413));
        assertFalse(prefs.getBoolean("f14", true));
        runWork();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(0, count(WorkInfo.State.ENQUEUED));
    }
}
