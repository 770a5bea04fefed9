/*
 * These are the lifecycle callbacks a supplier reports to its loader for load success, exposure,
 * click and failure, plus access to the current supplier info.
 */
package com.selvavio.sa.base;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.bid.BidItem;

public interface BaseEvent {
    void aDidSucceed(BidItem inf);

    void aDidExposure(BidItem inf);

    void aDidExposure(BidItem inf, String requestId, long showStartTime);

    void aDidClicked(BidItem inf);

    void aDidFailed(StarsAdError error, BidItem inf);

    BidItem getSupplierInf();
}
