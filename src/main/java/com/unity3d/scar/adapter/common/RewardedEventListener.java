package com.unity3d.scar.adapter.common;

/**
 * Receives the events of a rewarded ad: those of every ad, the reward and the failures.
 */
public interface RewardedEventListener extends AdEventListener {

    void onUserEarnedReward();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToShow(int errorCode);

}
