/*
 * Robolectric tests of TipsDialog, the dialog for earning hints. start() prepares Russian with
 * zero hints, registers store and share handlers in the shadow package manager, launches the app
 * and enters the game. Each test then opens the dialog and clicks item buttons. It feeds back
 * permission results, activity results or a package broadcast, advances the looper with idle, and
 * checks the hint item's count and the stored preferences. Each request is asserted before its
 * result is delivered, and rewards are read only after the idle delay has run.
 */
package com.eldenia.wordssearch.fillwords.ui.dialog;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.idle;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.activity.MainActivityTest;
import com.eldenia.wordssearch.fillwords.data.DictionaryFile;
import com.eldenia.wordssearch.fillwords.data.PromoApps;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.NoIdeasItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The "get hints" dialog, opened by the no-ideas item when out of hints, and each of its
 * items from its button, with the rewards they pay into the hint stock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TipsDialogTest {

    /**
     * Set by start(), which each test calls first.
     */
    private MainActivity activity;
    /**
     * The game's hint item; its getTipsCount is the hint stock that every reward is checked
     * against.
     */
    private NoIdeasItem hints;

    /** Russian (the promo app is offered only there), out of hints, a store and a share app. */
    private void start() throws Exception {
        // Zero Russian hints, so tapping the hint item opens the tips dialog.
        MainActivityTest.prefs().edit().putInt(DictionaryFile.HINTS.localize("ru"), 0).commit();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers a handler for VIEW intents with the market scheme, so store intents resolve,
        // and a text/plain SEND handler, so sharing has a target.
        addActivity(pm, "com.android.vending", Intent.ACTION_VIEW, "market", null);
        addActivity(pm, "com.vkontakte.android", Intent.ACTION_SEND, null, "text/plain");
        MainActivityTest.saveLanguage("ru");
        activity = Launch.startApp();
        tap(field(activity.getGameScreen(), "startButton"));
        hints = field(MainActivityTest.waitFor(activity, GameScreen.class), "hintItem");
    }

    /**
     * Registers an activity named pkg + ".Main" with a filter for the action in the default
     * category. The data scheme and MIME type are added only when non-null, so one helper covers
     * both the scheme case and the type case. The default category is needed because implicit
     * intents passed to startActivity only match filters that declare CATEGORY_DEFAULT.
     */
    private static void addActivity(ShadowPackageManager pm, String pkg, String action, String scheme, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Opens the dialog directly rather than through the hint item. It calls idle(100) so that
     * queued work runs before the latest dialog is fetched.
     */
    private Dialog openTips() {
        TipsDialog.showTips(activity);
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks, then idles 300 ms so that work the click posts has run before the caller asserts.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(300);
    }

    @Test
    public void everyItemFromItsButton() throws Exception {
        start();
        ShadowActivity shadow = shadowOf(activity);
        tap(hints);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // All five items are visible with hints exhausted, the network up and nothing rated yet.
        for (int id : new int[]{R.id.watch_video_item, R.id.recommend_friends_item, R.id.take_survey_item,
                R.id.rate_game_item, R.id.download_app_item}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        // the video pays getRewardParameters' amount (1 from the ads stand-in) into the hints
        assertEquals("+1", ((Button) dialog.findViewById(R.id.watch_video_button)).getText().toString());
        click(dialog, R.id.watch_video_button);
        assertFalse(dialog.isShowing());
        // The count goes from 0 to 1, matching the "+1" label.
        assertEquals(1, hints.getTipsCount());
        assertEquals("Добавлена 1 подсказка", ShadowToast.getTextOfLatestToast());

        // The buy button shows the helper on the game screen rather than another dialog.
        click(openTips(), R.id.buy_tips_button);
        assertTrue(((GameScreen) activity.getGameScreen()).isHelperShown());

        // ask friends: storage permission 744 first; denied: a toast; granted: the screenshot
        click(openTips(), R.id.ask_friends_button);
        assertEquals(744, shadow.getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Results are fed by calling onRequestPermissionsResult directly with the same code, 744.
        // A denial comes first and must only show the toast; a grant follows and starts the share.
        activity.onRequestPermissionsResult(744, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LocalizedStrings.screenshotPermission, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(744, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started intent wraps the SEND intent in EXTRA_INTENT. Its stream URI must use the
        // app's own package as authority and end in external_files/screenshot.png.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), image.getAuthority());
        assertTrue(image.getPath().endsWith("/external_files/screenshot.png"));

        // recommend: share text with the store link, 2 hints 5 s after returning (741), then
        // disabled until the 20-hour reminder is due again
        click(openTips(), R.id.recommend_friends_button);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(741, share.requestCode);
        send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
        // The result is RESULT_CANCELED, yet after 5 s of idle the count goes from 1 to 3, so the
        // reward does not depend on the result code.
        shadow.receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        idle(5000);
        assertEquals(3, hints.getTipsCount());
        // The recommend button is now disabled. This dialog stays open and is the one the next
        // click uses.
        assertFalse(openTips().findViewById(R.id.recommend_friends_button).isEnabled());

        // download: the store page of the first promo app; its install pays 4 hints
        click(ShadowDialog.getLatestDialog(), R.id.download_app_button);
        assertEquals(Uri.parse("market://details?id=" + PromoApps.packages[0]), shadow.getNextStartedActivity().getData());
        // Simulates installing the first promo app with a PACKAGE_ADDED broadcast whose data is
        // package:<name>. The count goes from 3 to 7, and the package name then appears in the
        // "f12" string.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PromoApps.packages[0])));
        idle(100);
        assertEquals(7, hints.getTipsCount());
        assertTrue(PreferencesProvider.getPreferences(activity).getString("f12", "").contains(PromoApps.packages[0]));
    }

    @Test
    public void surveyRateAndOfflineRules() throws Exception {
        start();
        ShadowActivity shadow = shadowOf(activity);
        // offline: recommend, rate and download stay but are disabled
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is the offline case in which the three buttons are disabled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog dialog = openTips();
        for (int id : new int[]{R.id.recommend_friends_button, R.id.rate_game_button, R.id.download_app_button}) {
            assertFalse(dialog.findViewById(id).isEnabled());
        }
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // survey: an empty, out-of-range or non-numeric age is refused and nothing is paid
        click(dialog, R.id.take_survey_button);
        AlertDialog survey = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView error = survey.findViewById(R.id.error);
        EditText age = survey.findViewById(R.id.age);
        // Each pair is an input and its expected error: empty gives mandatoryField, 2 and 101 are
        // refused as out of range, and x is not a number. The survey must stay open after each.
        String[][] refused = {{"", LocalizedStrings.mandatoryField}, {"2", LocalizedStrings.incorrectValue},
                {"101", LocalizedStrings.incorrectValue}, {"x", LocalizedStrings.incorrectValue}};
        for (String[] input : refused) {
            age.setText(input[0]);
            survey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(input[1], error.getText().toString());
            assertTrue(survey.isShowing());
        }
        // None of the refused entries paid anything.
        assertEquals(0, hints.getTipsCount());
        age.setText("30");
        survey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(survey.isShowing());
        // A valid age pays 3 hints (0 to 3) and stores 30 under "f17".
        assertEquals(3, hints.getTipsCount());
        assertEquals(30, PreferencesProvider.getPreferences(activity).getInt("f17", 0));

        // rate: the store for result 742 pays 5 hints once; afterwards rate and survey are hidden
        click(openTips(), R.id.rate_game_button);
        ShadowActivity.IntentForResult store = shadow.getNextStartedActivityForResult();
        assertEquals(742, store.requestCode);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.intent.getData());
        // As with recommend, the reward comes 5 s after returning from the store despite
        // RESULT_CANCELED: 3 + 5 = 8.
        shadow.receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        idle(5000);
        assertEquals(8, hints.getTipsCount());
        dialog = openTips();
        // After rating, both the rate item and the survey item are GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_game_item).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.take_survey_item).getVisibility());
        dialog.dismiss();

        // the in-app review request fails (no store), so the game's own dialog asks;
        // its rate button opens the store again, which pays nothing now
        RateAppDialog.rateApp(activity);
        AlertDialog like = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocalizedStrings.likeGameQuestion, ((TextView) like.findViewById(R.id.title)).getText().toString());
        like.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // The like dialog's rate button uses the same request code, 742, as the tips dialog's rate
        // button.
        store = shadow.getNextStartedActivityForResult();
        assertEquals(742, store.requestCode);
        shadow.receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        idle(5000);
        // Still 8, so the rate reward is paid only once.
        assertEquals(8, hints.getTipsCount());
    }
}
