package com.unity3d.scar.adapter.v1920.signal;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * The signal collected for one placement: the generated query, or the error of its generation.
 */
public class SignalInfo {

    private String placement;
    private QueryInfo queryInfo;
    private String error;

    public SignalInfo(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    /**
     * The query string of the generated QueryInfo, or null while there is none.
     */
    public String getSignal() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
