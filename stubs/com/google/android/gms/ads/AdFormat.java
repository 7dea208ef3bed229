// Stand-in for Google Mobile Ads (com.google.android.gms.ads 19.x): ad serving can't be had here.
package com.google.android.gms.ads;

/** The kinds of ad a query can be generated for. */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
