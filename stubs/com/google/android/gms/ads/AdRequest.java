// Stand-in for Google Mobile Ads (com.google.android.gms.ads 19.x): ad serving can't be had here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

/** A request for one ad, optionally carrying the AdInfo the ad is rendered from. */
public class AdRequest {

    private final AdInfo adInfo;

    private AdRequest(Builder builder) {
        adInfo = builder.adInfo;
    }

    public static class Builder {

        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
