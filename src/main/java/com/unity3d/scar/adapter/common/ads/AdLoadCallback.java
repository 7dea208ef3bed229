package com.unity3d.scar.adapter.common.ads;

/**
 * Told when an ad has finished loading.
 */
public interface AdLoadCallback {

    void onAdLoaded();

}
