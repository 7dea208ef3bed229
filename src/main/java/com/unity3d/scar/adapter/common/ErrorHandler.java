package com.unity3d.scar.adapter.common;

/**
 * Receives the errors the adapter reports instead of loading or showing an ad.
 */
public interface ErrorHandler {

    void handleError(AdErrors error);

}
