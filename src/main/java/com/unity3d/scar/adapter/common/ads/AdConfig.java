package com.unity3d.scar.adapter.common.ads;

/**
 * Describes one ad to load: the placement it is shown for, the Google ad unit id and the ad
 * string the ad server answered for the placement's signal.
 */
public class AdConfig {

    private String placementId;
    private String adUnitId;
    private String adString;

    public AdConfig(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }

}
