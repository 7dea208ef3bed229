package com.unity3d.scar.adapter.v1920.signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest SignalInfo of each placement.
 */
public class SignalRegistry {

    private Map<String, SignalInfo> signals = new ConcurrentHashMap<>();

    public void put(String placement, SignalInfo signalInfo) {
        signals.put(placement, signalInfo);
    }

    /**
     * May be null when no signal was collected for placement.
     */
    public SignalInfo getSignal(String placement) {
        return signals.get(placement);
    }

    public Map<String, SignalInfo> getAll() {
        return signals;
    }

}
