package com.unity3d.scar.adapter.common;

/**
 * Receives the events of a loaded ad, as forwarded by the adapter.
 */
public interface AdEventListener {

    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

}
