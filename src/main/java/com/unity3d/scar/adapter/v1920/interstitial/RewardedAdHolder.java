/*
 * Builds two Google rewarded-ad callbacks, one for loading and one for showing, and both forward
 * their events to the same RewardedEventListener. The load callback also tells an optional
 * AdLoadCallback about a successful load. getLoadCallback and getRewardedCallback pass them to
 * whatever code loads and shows the RewardedAd.
 */
package com.unity3d.scar.adapter.v1920.interstitial;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.RewardedEventListener;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;

/**
 * The {@link RewardedAdHolder} holds the callbacks used to load and show a {@link RewardedAd}.
 */
public class RewardedAdHolder {

    private RewardedAdLoadCallback loadCallback;
    private RewardedAdCallback rewardedCallback;
    /**
     * Optional; until setCallback is called only the event listener hears about a successful load.
     */
    private AdLoadCallback callback;

    public RewardedAdHolder(RewardedAd rewardedAd, final RewardedEventListener eventListener) {
        loadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                // As in InterstitialListener: the event listener first, then the optional load
                // callback.
                eventListener.onAdLoaded();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // A load failure goes only to the event listener, with its error code; the
                // optional callback is not told.
                eventListener.onAdFailedToLoad(errorCode);
            }

        };

        rewardedCallback = new RewardedAdCallback() {

            @Override
            public void onRewardedAdOpened() {
                eventListener.onAdOpened();
            }

            @Override
            public void onRewardedAdClosed() {
                eventListener.onAdClosed();
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The RewardItem is dropped; the listener only learns that a reward was earned.
                eventListener.onUserEarnedReward();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                eventListener.onAdFailedToShow(errorCode);
            }

        };
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

}
