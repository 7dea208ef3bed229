/*
 * Starts one Google QueryInfo signal request per interstitial and rewarded placement and records
 * each placement's SignalInfo in a registry. A SignalBatch tracks the requests. Once the batch is
 * done, SignalsRunnable reads the registry and passes the callback a JSON object of
 * placement-to-signal pairs, an empty string or an error message.
 */
package com.unity3d.scar.adapter.v1920.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.SignalBatch;
import com.unity3d.scar.adapter.common.signals.SignalCallback;
import com.unity3d.scar.adapter.common.signals.SignalProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A handler class used to collect signals via Google Play Services and execute callbacks when
 * those signals are ready for consumption.
 */
public class SignalCollector implements SignalProvider {

    /**
     * Static, so each new SignalCollector replaces the registry that every instance and its
     * SignalsRunnable read.
     */
    private static SignalRegistry registry;

    public SignalCollector(SignalRegistry registry) {
        SignalCollector.registry = registry;
    }

    @Override
    public void collectSignals(
            Context context,
            String[] interstitialIdList,
            String[] rewardedIdList,
            SignalCallback callback) {
        SignalBatch collectionBatch = new SignalBatch();
        for (String placement : interstitialIdList) {
            // enter runs before generateSignal starts the query, so each request is counted in the
            // batch before it is issued.
            collectionBatch.enter();
            generateSignal(context, placement, AdFormat.INTERSTITIAL, collectionBatch);
        }
        for (String placement : rewardedIdList) {
            collectionBatch.enter();
            generateSignal(context, placement, AdFormat.REWARDED, collectionBatch);
        }
        collectionBatch.runWhenDone(new SignalsRunnable(callback));
    }

    private void generateSignal(
            Context context,
            String placement,
            AdFormat adFormat,
            SignalBatch batch) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        SignalInfo signalInfo = new SignalInfo(placement);
        SignalRequest signalRequest = new SignalRequest(signalInfo, batch);
        // The SignalInfo is registered under its placement and also passed to the SignalRequest,
        // so the runnable later reads the result through the registry.
        registry.put(placement, signalInfo);
        QueryInfo.generate(context, adFormat, adRequest, signalRequest);
    }

    private class SignalsRunnable implements Runnable {

        private SignalCallback listener;

        public SignalsRunnable(SignalCallback callback) {
            this.listener = callback;
        }

        @Override
        public void run() {
            String errorMessage = null;
            Map<String, String> map = new HashMap<>();

            // Every entry the registry returns is read; when several carry errors, the last one
            // visited is kept.
            for (Map.Entry<String, SignalInfo> placementAndSignal : registry.getAll().entrySet()) {
                SignalInfo signalInfo = placementAndSignal.getValue();
                map.put(
                        signalInfo.getPlacement(),
                        signalInfo.getSignal());

                if (signalInfo.getError() != null) {
                    errorMessage = signalInfo.getError();
                }
            }

            // Collected signals take priority over errors: placements a and b give {"a":…,"b":…}.
            // The empty string is sent only when the map is empty and no error was seen, and a
            // failure otherwise.
            if (map.size() > 0) {
                listener.onSignalsCollected(new JSONObject(map).toString());
            } else if (errorMessage == null) {
                listener.onSignalsCollected("");
            } else {
                listener.onSignalsCollectionFailed(errorMessage);
            }
        }

    }

}
