/*
 * Exercises the adapter the way a host ads SDK would, under Robolectric: collect signals for named
 * placements, load ads from the signal callback, show them, then drain the main looper. Listener
 * callbacks add fixed labels and the adapter's error handler adds error codes to one shared list,
 * so each test checks success and error paths in a single expected order.
 */
package com.unity3d.scar.adapter.v1920;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.scar.adapter.common.RewardedEventListener;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.signals.SignalCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The README's example: what the ads SDK that loads the adapter does, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ScarAdapterExampleTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The error handler keeps only the code, so errors appear in events as strings such as
     * AD_NOT_FOUND.
     */
    private final ScarAdapter adapter = new ScarAdapter(error -> events.add(error.getCode()));

    /**
     * Failure codes are dropped, so assertions compare labels only.
     */
    class Events implements RewardedEventListener {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
        public void onUserEarnedReward() { events.add("reward earned"); }
        public void onAdFailedToLoad(int code) { events.add("load failed"); }
        public void onAdFailedToShow(int code) { events.add("show failed"); }
    }

    private void collectSignals(SignalCallback callback) {
        // Registers placement "video" for interstitials and "rewardedVideo" for rewarded ads;
        // AdConfig and showAd later refer to these names.
        adapter.collectSignals(activity, new String[] {"video"}, new String[] {"rewardedVideo"}, callback);
    }

    @Test
    public void collectsSignalsThenLoadsAndShowsBothAds() {
        collectSignals(new SignalCallback() {
            public void onSignalsCollected(String signalsJson) {
                events.add("signals");
                // Both loads start from inside the success callback, so signals are collected
                // before either load runs.
                adapter.loadInterstitial(activity, new AdConfig("video", "interstitial-unit", "ad-string"), new Events());
                adapter.loadRewarded(activity, new AdConfig("rewardedVideo", "rewarded-unit", "ad-string"), new Events());
            }
            public void onSignalsCollectionFailed(String errorMessage) { events.add(errorMessage); }
        });
        adapter.showAd(activity, "interstitial", "video");
        adapter.showAd(activity, "rewarded", "rewardedVideo");
        // Runs the tasks queued on the main looper; events delivered there would otherwise miss
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The rewarded ad reports opened, reward earned, then closed, the order in which the
        // RewardedAd stub's show calls back.
        assertEquals(List.of("signals", "loaded", "loaded", "opened", "closed", "opened", "reward earned", "closed"), events);
    }

    @Test
    public void reportsMissingAdMissingSignalsAndAdNotLoaded() {
        // "nowhere" was never passed to collectSignals, so AD_NOT_FOUND is expected.
        adapter.showAd(activity, "interstitial", "nowhere");
        // Called before any signals exist, so MISSING_SIGNALS is expected.
        adapter.loadInterstitial(activity, new AdConfig("video", "interstitial-unit", "ad-string"), new Events());
        collectSignals(new SignalCallback() {
            public void onSignalsCollected(String signalsJson) {
                // An empty unit id makes the RewardedAd stub fail the load, which is expected as
                // "load failed".
                adapter.loadRewarded(activity, new AdConfig("rewardedVideo", "", "ad-string"), new Events());
            }
            public void onSignalsCollectionFailed(String errorMessage) { events.add(errorMessage); }
        });
        // The rewarded load failed, so showing it is expected to give AD_NOT_LOADED.
        adapter.showAd(activity, "rewarded", "rewardedVideo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("AD_NOT_FOUND", "MISSING_SIGNALS", "load failed", "AD_NOT_LOADED"), events);
    }
}
