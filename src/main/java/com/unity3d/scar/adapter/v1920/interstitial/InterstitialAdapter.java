/*
 * Wraps one InterstitialAd for a single ad unit. The constructor creates the ad and its listener,
 * and loadAdRequest wires the listener and the caller's load callback before starting the request.
 * show displays the ad only once it has finished loading.
 */
package com.unity3d.scar.adapter.v1920.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;
import com.unity3d.scar.adapter.v1920.signal.SignalInfo;

/**
 * The {@link InterstitialAdapter} is responsible for loading and showing a {@link InterstitialAd}.
 */
public class InterstitialAdapter extends BaseAdAdapter {

    private InterstitialAd interstitialAd;
    private InterstitialListener listener;

    public InterstitialAdapter(
            Context context,
            SignalInfo signalInfo,
            AdConfig adConfig,
            ErrorHandler errorHandler,
            AdEventListener adEventListener) {
        super(context, adConfig, signalInfo, errorHandler);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adConfig.getAdUnitId());
        // One listener is created per adapter and reused across loads; each load only swaps in a
        // new callback.
        listener = new InterstitialListener(interstitialAd, adEventListener);
    }

    @Override
    public void loadAdRequest(AdLoadCallback callback, AdRequest adRequest) {
        interstitialAd.setAdListener(listener.getAdListener());
        // Listener and callback are both in place before loadAd starts, so the load result reaches
        // them.
        listener.setCallback(callback);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(AdErrors.adNotLoaded(adConfig));
        }
    }

}
