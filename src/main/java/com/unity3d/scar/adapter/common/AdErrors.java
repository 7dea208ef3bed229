package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.ads.AdConfig;

/**
 * An error reported to an {@link ErrorHandler}: a code naming the kind of error and a message.
 */
public class AdErrors {

    private String code;
    private String message;

    public AdErrors(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * No ad is stored for the placement to show; type is the ad format asked for.
     */
    public static AdErrors adNotFound(String placement, String type, String message) {
        return new AdErrors("AD_NOT_FOUND", message);
    }

    /**
     * The ad was asked to show before its load finished.
     */
    public static AdErrors adNotLoaded(AdConfig adConfig) {
        return new AdErrors("AD_NOT_LOADED",
                "Cannot show ad that is not loaded for placement '" + adConfig.getPlacementId() + "'.");
    }

    /**
     * No signal was collected for the placement, so its ad cannot be loaded.
     */
    public static AdErrors missingSignals(AdConfig adConfig) {
        return new AdErrors("MISSING_SIGNALS",
                "Missing signals for placement '" + adConfig.getPlacementId() + "'.");
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
