package com.unity3d.scar.adapter.v1920;

import android.content.Context;

import com.unity3d.scar.adapter.common.AbstractAdAdapter;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.RewardedEventListener;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.v1920.interstitial.InterstitialAdapter;
import com.unity3d.scar.adapter.v1920.interstitial.RewardedAdapter;
import com.unity3d.scar.adapter.v1920.signal.SignalCollector;
import com.unity3d.scar.adapter.v1920.signal.SignalRegistry;

/**
 * The adapter for Google Mobile Ads 19.2.0: collects signals and loads ads with them.
 */
public class ScarAdapter extends AbstractAdAdapter {

    private SignalRegistry signalRegistry;

    public ScarAdapter(ErrorHandler errorHandler) {
        super(errorHandler);
        signalRegistry = new SignalRegistry();
        signalCollector = new SignalCollector(signalRegistry);
    }

    /**
     * The ad is stored under its placement before it loads, so showing it early reports
     * adNotLoaded; no load callback is passed, the events go to listener.
     */
    @Override
    public void loadInterstitial(Context context, AdConfig adConfig, AdEventListener listener) {
        InterstitialAdapter ad = new InterstitialAdapter(
                context,
                signalRegistry.getSignal(adConfig.getPlacementId()),
                adConfig,
                errorHandler,
                listener);
        adsByPlacement.put(adConfig.getPlacementId(), ad);
        ad.loadAd(null);
    }

    @Override
    public void loadRewarded(Context context, AdConfig adConfig, RewardedEventListener listener) {
        RewardedAdapter ad = new RewardedAdapter(
                context,
                signalRegistry.getSignal(adConfig.getPlacementId()),
                adConfig,
                errorHandler,
                listener);
        adsByPlacement.put(adConfig.getPlacementId(), ad);
        ad.loadAd(null);
    }

}
