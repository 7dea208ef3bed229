package com.unity3d.scar.adapter.common.signals;

/**
 * Told when a signal collection completes.
 */
public interface SignalCallback {

    /**
     * @param signalsJson A JSON object mapping each placement to its signal.
     */
    void onSignalsCollected(String signalsJson);

    void onSignalsCollectionFailed(String errorMessage);

}
