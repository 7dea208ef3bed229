// Stand-in for Google Mobile Ads (com.google.android.gms.ads 19.x): ad serving can't be had here.
package com.google.android.gms.ads;

/** Receives the events of an InterstitialAd; every event is ignored unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
