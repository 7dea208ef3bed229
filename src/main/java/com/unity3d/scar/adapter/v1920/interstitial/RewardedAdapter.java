package com.unity3d.scar.adapter.v1920.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.RewardedEventListener;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;
import com.unity3d.scar.adapter.v1920.signal.SignalInfo;

/**
 * The {@link RewardedAdapter} is responsible for loading and showing a {@link RewardedAd}.
 */
public class RewardedAdapter extends BaseAdAdapter {

    private RewardedAd rewardedAd;
    private RewardedAdHolder holder;

    /**
     * The RewardedAd and its callbacks are created once with adConfig's ad unit id and reused
     * for every load.
     */
    public RewardedAdapter(
            Context context,
            SignalInfo signalInfo,
            AdConfig adConfig,
            ErrorHandler errorHandler,
            RewardedEventListener eventListener) {
        super(context, adConfig, signalInfo, errorHandler);
        rewardedAd = new RewardedAd(context, adConfig.getAdUnitId());
        holder = new RewardedAdHolder(rewardedAd, eventListener);
    }

    @Override
    public void loadAdRequest(AdLoadCallback callback, AdRequest adRequest) {
        holder.setCallback(callback);
        rewardedAd.loadAd(adRequest, holder.getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // As for interstitials: without a finished load adNotLoaded is reported.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(activity, holder.getRewardedCallback());
        } else {
            errorHandler.handleError(AdErrors.adNotLoaded(adConfig));
        }
    }

}
