/*
 * Wraps the Appodeal SDK for the game. init checks that WebView works, works out whether the first
 * launch was today, then sets up networks, user targeting and callbacks before it initializes the
 * SDK. State lives in static fields shared by every call, so init must run before any show method.
 * If the WebView check fails, adsDisabled stays set and the rewarded, interstitial and load checks
 * return without touching the SDK. maybeShowInterstitial spaces interstitials by the time since
 * the last one, with longer gaps on the install day, and every path ends by running the caller's
 * Callback.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.app.Activity;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.UserSettings;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.game.BaseScreen;
import com.eldenia.wordssearch.fillwords.game.GameScreen;
import com.eldenia.wordssearch.fillwords.localization.prefs.EncryptedPreferences;
import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;
import com.eldenia.wordssearch.fillwords.ui2.Callback;

import java.util.Calendar;

public class AdsManager {

    /**
     * Set in init when creating a WebView or reading its user agent throws one of the listed
     * errors; nothing here clears it, so ads stay off for the rest of the process.
     */
    private static boolean adsDisabled = false;
    /**
     * True until the first maybeShowInterstitial call that gets past the adsRemoved check; that
     * call only seeds lastInterstitialTime and shows nothing.
     */
    private static boolean firstLaunch = true;
    /**
     * Wall-clock milliseconds of the last interstitial show attempt, or the seeded value, compared
     * against the remote-config delays.
     */
    private static long lastInterstitialTime = 0;
    /**
     * True when no first-launch time is stored or the stored one falls on the current calendar
     * day; adjustInterval reads it to double delays.
     */
    private static boolean installedToday = false;

    /**
     * Adds the SDK banner view to the given layout and asks the SDK to show it; it does not check
     * adsDisabled or adsRemoved, so callers decide whether a banner belongs.
     */
    public static BannerView showBanner(Activity activity, LinearLayout layout) {
        BannerView bannerView = Appodeal.getBannerView(activity);
        layout.addView(bannerView);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
        return bannerView;
    }

    /**
     * Called before Appodeal.initialize; my_target, yandex and facebook are always disabled, and
     * the others only on one Android release when the matching remote flag is set.
     */
    private static void disableNetworks(Activity activity) {
        Appodeal.disableNetwork(activity, "my_target");
        Appodeal.disableNetwork(activity, "yandex");

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q  &&  RemoteConfigValues.appodealDisabled)  {
            Appodeal.disableNetwork(activity, "appodeal");
            Appodeal.disableNetwork(activity, "bidmachine");
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q  &&  RemoteConfigValues.applovinDisabledOnAndroid10) {
            // The third argument is an ad-type bitmask passed straight to the SDK; Android 10 and
            // 11 use the same mask.
            Appodeal.disableNetwork(activity,  "applovin", 0b10000011);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R  &&  RemoteConfigValues.applovinDisabledOnAndroid11) {
            Appodeal.disableNetwork(activity,  "applovin", 0b10000011);
        }

        Appodeal.disableNetwork(activity, "facebook");
    }

    /**
     * Doubles a delay on the install day when remote config asks for it, e.g. 60000 ms becomes
     * 120000 ms; on other days the value is returned unchanged.
     */
    private static int adjustInterval(int interval) {
        return installedToday  &&  RemoteConfigValues.increaseAdShowDelayForDay1
                ?  interval * 2 : interval;
    }

    /**
     * Reads the configured reward for a placement; with no amount from the SDK it returns 1, and a
     * fractional amount is truncated, e.g. 2.7 gives 2.
     */
    public static int getRewardAmount(String placement) {
        Double rewardValue = Appodeal.getRewardParameters(placement).first;
        return (rewardValue != null)  ?  rewardValue.intValue() : 1;
    }

    public static void init(MainActivity activity, String appodealAppKey) {

        // check whether WebView is supported by the current OS
        try {
            // Before API 17 there is no static WebSettings.getDefaultUserAgent, so a WebView is
            // created to read the user agent instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                WebView webView = new WebView(activity);
                webView.getSettings().getUserAgentString();
            }
            else {
                try {
                    WebSettings.getDefaultUserAgent(activity);
                }
                catch (IllegalArgumentException e) {
                    // If the static lookup throws IllegalArgumentException, a real WebView is
                    // tried; any failure there reaches the outer handlers.
                    WebView webView = new WebView(activity);
                    webView.getSettings().getUserAgentString();
                }
            }
        }
        catch (IllegalArgumentException | AndroidRuntimeException | NoClassDefFoundError | NullPointerException | NoSuchMethodError e) {
            // These errors mean web-based ad views cannot render, so ads are switched off and
            // initAppodeal returns early.
            adsDisabled = true;
            FirebaseHelper.logException(e);
        }
        catch (Exception e) {
            // Any other exception is only logged, and ads still initialize.
            FirebaseHelper.logException(e);
        }

        // Stored first-launch time in milliseconds; 0 means none is stored yet, which counts as
        // installed today.
        long firstLaunchTime = PreferencesProvider.getPreferences(activity).getLong("f15", 0);
        if (firstLaunchTime == 0) {
            installedToday = true;
        }
        else  {
            // Compares day-of-year and year in the default time zone, so a launch at 23:50 and a
            // check at 00:10 the next day count as different days.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(firstLaunchTime);
            int day1 = calendar.get(Calendar.DAY_OF_YEAR);
            int year1 = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int day2 = calendar.get(Calendar.DAY_OF_YEAR);
            int year2 = calendar.get(Calendar.YEAR);
            if (day1 == day2  &&  year1 == year2) {
                installedToday = true;
            }
        }

        // Consent is always passed as "personalized" here, so Appodeal.initialize receives true
        // for consent.
        initAppodeal(activity, appodealAppKey, "personalized");
    }

    /**
     * Networks are disabled and callbacks and user data set first, because Appodeal.initialize at
     * the end uses that setup.
     */
    private static void initAppodeal(MainActivity activity, String appodealAppKey, String consent) {
        if (adsDisabled)
            return;

        disableNetworks(activity);

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {

            }

            @Override
            public void onRewardedVideoShown() {

            }

            @Override
            public void onRewardedVideoShowFailed() {

            }

            @Override
            public void onRewardedVideoFinished(double amount, String currency) {
                // The amount is truncated to an int, and the hint counter is refreshed only when a
                // GameScreen is the current screen.
                int rewardAmount = (int)amount;
                LevelCounters.addHints(activity, rewardAmount, false);
                BaseScreen currentScreen = activity.getGameScreen();
                if (currentScreen instanceof GameScreen)
                    ((GameScreen)currentScreen).updateHintCount(null);
                StringBuilder builder = new StringBuilder();
                // Russian picks the noun form by the exact count: 1 gets the singular, 2 to 4 one
                // plural form and any other count the other; for languages other than ru and en
                // the builder stays empty and the toast has no text.
                if ("ru".equals(LocalizedStrings.languageCode)) {
                    if (rewardAmount == 1)
                        builder.append("Добавлена ");
                    else
                        builder.append("Добавлено ");
                    builder.append(rewardAmount);
                    if (rewardAmount == 1)
                        builder.append(" подсказка");
                    else if (rewardAmount == 2  ||  rewardAmount == 3  ||  rewardAmount == 4)
                        builder.append(" подсказки");
                    else
                        builder.append(" подсказок");
                }
                else if ("en".equals(LocalizedStrings.languageCode)) {
                    builder.append(rewardAmount);
                    if (rewardAmount == 1)
                        builder.append(" hint added");
                    else
                        builder.append(" hints added");
                }
                activity.showToast(builder.toString(), Toast.LENGTH_SHORT, (byte) 1);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {

            }

            @Override
            public void onRewardedVideoExpired() {

            }

            @Override
            public void onRewardedVideoClicked() {
                AnalyticsLogger.logAdClicked("rewarded");
            }
        });
        Appodeal.muteVideosIfCallsMuted(true);

        EncryptedPreferences sharedPreferences = PreferencesProvider.getPreferences(activity);
        // -1 marks a value that was never stored; an unset age is not sent to the SDK.
        int userAge = sharedPreferences.getInt("f17", -1);
        int userSex = sharedPreferences.getInt("f18", -1);

        if (userAge != -1) {
            Appodeal.setUserAge(userAge);
        }

        if (userSex != -1) {
            // The stored value is compared with the SDK's own int codes; a value matching neither
            // FEMALE nor MALE maps to OTHER.
            if (userSex == UserSettings.Gender.FEMALE.getIntValue())
                Appodeal.setUserGender(UserSettings.Gender.FEMALE);
            else if (userSex == UserSettings.Gender.MALE.getIntValue())
                Appodeal.setUserGender(UserSettings.Gender.MALE);
            else
                Appodeal.setUserGender(UserSettings.Gender.OTHER);
        }
        else {
            // With no stored gender, FEMALE is sent.
            Appodeal.setUserGender(UserSettings.Gender.FEMALE);
        }

        // After ads are bought off only rewarded video is initialized, so players can still earn
        // hints; otherwise interstitials and banners are added.
        int adTypes = (BillingManager.adsRemoved)
                ?  Appodeal.REWARDED_VIDEO  :  Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO;

        // Banner callbacks are registered only when banners are among the initialized types.
        if (!BillingManager.adsRemoved) {
            Appodeal.setBannerCallbacks(new BannerCallbacks() {
                @Override
                public void onBannerLoaded(int height, boolean isPrecache) {

                }

                @Override
                public void onBannerFailedToLoad() {

                }

                @Override
                public void onBannerShown() {

                }

                @Override
                public void onBannerShowFailed() {

                }

                @Override
                public void onBannerClicked() {
                    AnalyticsLogger.logAdClicked("banner");
                }

                @Override
                public void onBannerExpired() {

                }
            });
        }

        Appodeal.initialize(activity, appodealAppKey, adTypes, "personalized".equals(consent));
    }

    /**
     * Returns false without asking the SDK when ads are disabled.
     */
    public static boolean isRewardedVideoLoaded() {
        if (adsDisabled)
            return false;
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    /**
     * Every path ends in callback.onDone, either directly or through showInterstitial, so the
     * caller can continue its flow.
     */
    public static void maybeShowInterstitial(final MainActivity activity, final String placement, final Callback callback) {
        if (BillingManager.adsRemoved) {
            callback.onDone();
            return;
        }

        if (firstLaunch) {
            // the first call only starts the interval, shifted back by half of it
            lastInterstitialTime = System.currentTimeMillis() - adjustInterval(RemoteConfigValues.adShowDelay1 / 2);
            callback.onDone();
            firstLaunch = false;
            return;
        }

        boolean showAds1 = (System.currentTimeMillis() > lastInterstitialTime + adjustInterval(RemoteConfigValues.adShowDelay1));
        boolean showAds2 = (System.currentTimeMillis() > lastInterstitialTime + adjustInterval(RemoteConfigValues.adShowDelay2));
        // change_level placements use adShowDelay1 and every other placement uses adShowDelay2,
        // both measured from the same last-shown time.
        boolean changeScreenMode = "change_level".equals(placement);
        if ((changeScreenMode && showAds1)  ||  (!changeScreenMode && showAds2))
            showInterstitial(activity, placement, callback);
        else
            callback.onDone();
    }

    /**
     * Shows an interstitial only if one is already loaded; otherwise the callback runs at once and
     * the timer is not reset.
     */
    private static void showInterstitial(final MainActivity activity, String placement, final Callback callback) {
        if (adsDisabled) {
            callback.onDone();
            return;
        }

        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            // The callbacks are replaced on each show so they capture this call's Callback; shown,
            // show-failed and closed each call onDone.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {

                }

                @Override
                public void onInterstitialFailedToLoad() {

                }

                @Override
                public void onInterstitialShown() {
                    callback.onDone();
                }

                @Override
                public void onInterstitialShowFailed() {
                    callback.onDone();
                }

                @Override
                public void onInterstitialClicked() {
                    AnalyticsLogger.logAdClicked("interstitial");
                }

                @Override
                public void onInterstitialClosed() {
                    callback.onDone();
                }

                @Override
                public void onInterstitialExpired() {

                }
            });

            // continue after one second even if no interstitial callback arrives
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The thread sleeps one second and then posts onDone to the UI thread;
                        // together with the SDK callbacks and the failed-show check, a single show
                        // can reach onDone several times.
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone();
                        }
                    });
                }
            })).start();

            // If the SDK refuses to show, onDone runs at once, in addition to the timer.
            boolean shown = Appodeal.show(activity, Appodeal.INTERSTITIAL, placement);
            if (!shown)
                callback.onDone();

            // The timer restarts once a show was attempted, even when show returned false.
            lastInterstitialTime = System.currentTimeMillis();
        }
        else {
            callback.onDone();
        }
    }

    /**
     * Does nothing when ads are disabled; hints are granted later, in onRewardedVideoFinished.
     */
    public static void showRewardedVideo(Activity activity, String placement) {
        if (adsDisabled)
            return;
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placement);
    }


}
