/*
 * Holds two bid settings: a timeout and whether request records get a timestamp. Factory presets
 * give 3000 ms without timestamps, or 2000 ms with them.
 */
package com.elrinor.core;

public class BidAdapterConfig {
    public static BidAdapterConfig forGroMore() {
        return new BidAdapterConfig()
                .setTimeout(3000)
                .setCurrentTimeOnRequest(false);
    }

    public static BidAdapterConfig forTaku() {
        return new BidAdapterConfig()
                .setTimeout(2000)
                .setCurrentTimeOnRequest(true);
    }

    public static BidAdapterConfig forYd() {
        return new BidAdapterConfig()
                .setTimeout(2000)
                .setCurrentTimeOnRequest(true);
    }


    /**
     * Starts at 0 unless set; BidAdapterHelper.setConfig only applies a timeout above 0.
     */
    public int timeout;

    /**
     * Read by BidAdapterHelper when it builds request records.
     */
    public boolean currentTimeOnRequest = true;


    public int getTimeout() {
        return timeout;
    }

    public BidAdapterConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isSetCurrentTimeOnRequest() {
        return currentTimeOnRequest;
    }

    public BidAdapterConfig setCurrentTimeOnRequest(boolean currentTimeOnRequest) {
        this.currentTimeOnRequest = currentTimeOnRequest;
        return this;
    }
}
