/*
 * Stand-in for the Appodeal ads SDK, which can't be had here. Only the members the game calls.
 * initialize "loads" the ad types it is given; show runs the callbacks a shown ad would, on the
 * main thread: banner loaded/shown, interstitial shown then closed, rewarded video shown, finished
 * with the getRewardParameters amount, then closed.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 4;
    public static final int REWARDED_VIDEO = 8;

    private static int loadedTypes = 0;
    private static BannerView bannerView;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        loadedTypes = adTypes;
        if ((adTypes & BANNER) != 0) loadedTypes |= BANNER_VIEW;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerCallbacks != null && isLoaded(BANNER)) bannerCallbacks.onBannerLoaded(50, false);
                if (interstitialCallbacks != null && isLoaded(INTERSTITIAL)) interstitialCallbacks.onInterstitialLoaded(false);
                if (rewardedVideoCallbacks != null && isLoaded(REWARDED_VIDEO)) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
            }
        });
    }

    public static boolean isLoaded(int adType) {
        return (loadedTypes & adType) == adType;
    }

    // a new view each time, so a rebuilt screen can add it to its own layout
    public static BannerView getBannerView(Activity activity) {
        bannerView = new BannerView(activity);
        return bannerView;
    }

    public static boolean show(Activity activity, int adType) {
        return show(activity, adType, "default");
    }

    public static boolean show(Activity activity, int adType, final String placement) {
        if (!isLoaded(adType))
            return false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adType == BANNER_VIEW) {
                    if (bannerView != null) bannerView.setVisibility(BannerView.VISIBLE);
                    if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
                } else if (adType == INTERSTITIAL && interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                } else if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
                    Pair<Double, String> reward = getRewardParameters(placement);
                    rewardedVideoCallbacks.onRewardedVideoShown();
                    rewardedVideoCallbacks.onRewardedVideoFinished(reward.first, reward.second);
                    rewardedVideoCallbacks.onRewardedVideoClosed(true);
                }
            }
        });
        return true;
    }

    // the stand-in has no server-side placements: every placement rewards one item
    public static Pair<Double, String> getRewardParameters(String placement) {
        return new Pair<>(1.0, "hints");
    }

    static void onBannerClicked() {
        if (bannerCallbacks != null) bannerCallbacks.onBannerClicked();
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    // network selection, muting and targeting have no effect on the stand-in
    public static void disableNetwork(Context context, String network) {
    }

    public static void disableNetwork(Context context, String network, int adTypes) {
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static void setUserAge(int age) {
    }

    public static void setUserGender(UserSettings.Gender gender) {
    }
}
