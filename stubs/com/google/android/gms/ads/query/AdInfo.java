// Stand-in for Google Mobile Ads (com.google.android.gms.ads 19.x): ad serving can't be had here.
package com.google.android.gms.ads.query;

/** The generated query of a signal together with the ad string the server answered for it. */
public class AdInfo {

    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
