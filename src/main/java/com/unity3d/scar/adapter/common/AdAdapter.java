package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.signals.SignalCallback;

/**
 * The {@link AdAdapter} is responsible for collecting signals and for loading / showing ads.
 */
public interface AdAdapter {

    /**
     * Generates signals that can be used to load ads for multiple placements.
     *
     * @param context            The context to use for the signal collection.
     * @param interstitialIdList The interstitial placements to generate the signals for.
     * @param rewardedIdList     The rewarded placements to generate the signals for.
     * @param callback           The callback to execute when the collection completes.
     */
    void collectSignals(Context context, String[] interstitialIdList, String[] rewardedIdList, SignalCallback callback);

    /**
     * Loads an interstitial ad described by adConfig and reports its events to listener.
     */
    void loadInterstitial(Context context, AdConfig adConfig, AdEventListener listener);

    /**
     * Loads a rewarded ad described by adConfig and reports its events to listener.
     */
    void loadRewarded(Context context, AdConfig adConfig, RewardedEventListener listener);

    /**
     * Shows the ad loaded for placement in the given activity.
     */
    void showAd(Activity activity, String adFormat, String placement);

}
