/*
 * Records the outcome of a video download on the ad: materialState becomes 1 when the fetch
 * succeeds and 2 when it fails.
 */
package com.selvavio.impl;

import com.selvavio.deeplink.ResourceDownloader;

public class CacheStateCallback implements ResourceDownloader.ResultCallback {
    public final NativeExpressAdImpl nativeAd;

    public CacheStateCallback(NativeExpressAdImpl nativeAdImpl) {
        this.nativeAd = nativeAdImpl;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.nativeAd.materialState = 1;
        } else {
            this.nativeAd.materialState = 2;
        }
    }
}
