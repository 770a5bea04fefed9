package org.telrarix.ad.sdk.core;

/**
 * What every ad chip offers: load, readiness, show, bidding notices and destroy.
 */
public interface BaseAd {
    boolean load();

    boolean read();

    boolean show();

    void destroy();

    void postBidWin(long secondPrice, long otherDemandFloor);

    void postBidLoss(long reason, String status);
}
