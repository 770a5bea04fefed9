package com.qualavan;

import java.io.Serializable;

/**
 * One tracker URL of an ad event, with how often a failed send is retried.
 */
public class AdTrackerUrl implements Serializable {
    public final String url;
    public final String event;
    public final String requestId;
    public final int adType;
    public boolean tracked;
    public int retryNum;

    public AdTrackerUrl(String url, String event, String requestId, int adType, boolean tracked) {
        this.url = url;
        this.event = event;
        this.requestId = requestId;
        this.adType = adType;
        this.tracked = tracked;
    }

    public void setRetryNum(Integer retryNum) {
        this.retryNum = retryNum == null ? 0 : retryNum;
    }

    public String getUrl() {
        return url;
    }
}
