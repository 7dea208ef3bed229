// Stand-in for Google Mobile Ads (com.google.android.gms.ads 19.x): ad serving can't be had here.
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad grants; no member of it is read here. */
public interface RewardItem {
}
