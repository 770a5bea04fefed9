package com.rennedex.core.ad.draw;

/**
 * Draw 广告视图的曝光
 */
public interface DrawAdListener {
    void onAdExposure();
}
