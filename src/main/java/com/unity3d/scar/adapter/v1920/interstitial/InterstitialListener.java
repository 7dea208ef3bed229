/*
 * Forwards the Google AdListener events of an interstitial to the common AdEventListener. It also
 * tells an optional AdLoadCallback when the ad loads.
 */
package com.unity3d.scar.adapter.v1920.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;

/**
 * The {@link InterstitialListener} forwards the events of an {@link InterstitialAd} to an
 * {@link AdEventListener}.
 */
public class InterstitialListener {

    private AdEventListener adEventListener;
    private AdLoadCallback callback;

    public InterstitialListener(InterstitialAd interstitialAd, AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * The anonymous listener reads adEventListener and callback when each event fires, not when it
     * is built, so a callback set after construction is still used.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            adEventListener.onAdLoaded();
            // The event listener always hears about the load first; the callback is skipped until
            // setCallback has been called.
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            adEventListener.onAdOpened();
        }

        @Override
        public void onAdClicked() {
            adEventListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            adEventListener.onAdClosed();
        }

    };

    public AdListener getAdListener() {
        return adListener;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

}
