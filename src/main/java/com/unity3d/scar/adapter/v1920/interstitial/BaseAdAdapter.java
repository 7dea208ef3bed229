package com.unity3d.scar.adapter.v1920.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.ads.Ad;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;
import com.unity3d.scar.adapter.v1920.signal.SignalInfo;

/**
 * A base class used to load an ad for Unity.
 */
public abstract class BaseAdAdapter implements Ad {

    protected Context context;
    protected AdConfig adConfig;
    /**
     * May be null. loadAd then reports missing signals instead of loading.
     */
    protected SignalInfo signalInfo;
    protected ErrorHandler errorHandler;

    public BaseAdAdapter(
            Context context,
            AdConfig adConfig,
            SignalInfo signalInfo,
            ErrorHandler errorHandler) {
        this.context = context;
        this.adConfig = adConfig;
        this.signalInfo = signalInfo;
        this.errorHandler = errorHandler;
    }

    /**
     * Builds a request from the signal collected for this ad and adConfig's ad string, then passes
     * it to the subclass. Without a signal, only missingSignals is reported and adLoadCallback is
     * not called here.
     */
    public void loadAd(AdLoadCallback adLoadCallback) {
        if (signalInfo != null) {
            AdInfo adInfo = new AdInfo(signalInfo.getQueryInfo(), adConfig.getAdString());

            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();

            loadAdRequest(adLoadCallback, adRequest);
        } else {
            errorHandler.handleError(AdErrors.missingSignals(adConfig));
        }
    }

    /**
     * Indicates that the {@link BaseAdAdapter} should initiate loading an {@link AdRequest}.
     *
     * @param adLoadCallback The {@link AdLoadCallback} that is told when the ad has loaded.
     * @param adRequest      The {@link AdRequest} to load.
     */
    protected abstract void loadAdRequest(
            AdLoadCallback adLoadCallback,
            AdRequest adRequest);

}
