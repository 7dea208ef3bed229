package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

/**
 * Collects the signals used to load ads for placements.
 */
public interface SignalProvider {

    void collectSignals(Context context, String[] interstitialIdList, String[] rewardedIdList, SignalCallback callback);

}
