package com.unity3d.scar.adapter.v1920.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.SignalBatch;

/**
 * Receives the result of one query generation, stores it in its SignalInfo and leaves the batch.
 */
public class SignalRequest extends QueryInfoGenerationCallback {

    private SignalInfo signalInfo;
    private SignalBatch batch;

    public SignalRequest(SignalInfo signalInfo, SignalBatch batch) {
        this.signalInfo = signalInfo;
        this.batch = batch;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        signalInfo.setQueryInfo(queryInfo);
        batch.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        signalInfo.setError(errorMessage);
        batch.leave();
    }

}
