package com.rennedex.ad.nativ;

/**
 * An own native ad's data as the SDK binds it to a view.
 */
public interface BaseNativeAdData {
    void release();
}
