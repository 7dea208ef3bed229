/*
 * Keeps a map from placement name to Ad and shows the matching ad on request. When no ad is
 * registered for the placement, it reports a not-found error through the ErrorHandler instead.
 * Signal collection is handed straight to signalCollector, which subclasses must set.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.ads.Ad;
import com.unity3d.scar.adapter.common.signals.SignalCallback;
import com.unity3d.scar.adapter.common.signals.SignalProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base class used to handle ad events.
 */
public abstract class AbstractAdAdapter implements AdAdapter {

    protected ErrorHandler errorHandler;
    /**
     * A ConcurrentHashMap, so a null placement makes get throw a NullPointerException rather than
     * return null.
     */
    protected Map<String, Ad> adsByPlacement;
    protected Ad currentAd;
    /**
     * The constructor leaves this null, so it must be assigned before collectSignals is called.
     */
    protected SignalProvider signalCollector;

    public AbstractAdAdapter(ErrorHandler errorHandler) {
        this.adsByPlacement = new ConcurrentHashMap<>();
        this.errorHandler = errorHandler;
    }

    @Override
    public void collectSignals(
            Context context,
            String[] interstitialIdList,
            String[] rewardedIdList,
            SignalCallback callback) {
        signalCollector.collectSignals(context, interstitialIdList, rewardedIdList, callback);
    }

    @Override
    public void showAd(
            final Activity activity,
            String type,
            String placement) {

        final Ad ad = adsByPlacement.get(placement);
        if (ad == null) {
            String message = "Could not find ad for placement '" + placement + "'.";
            errorHandler.handleError(AdErrors.adNotFound(placement, type, message));
        } else {
            // currentAd is updated before the show is queued, so it already points at this ad when
            // showAd returns.
            currentAd = ad;
            // BackgroundExecutor posts the show to the main thread, so showAd returns before show
            // runs.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ad.show(activity);
                }
            });
        }
    }
}
