// Stand-in for Baidu Mobads' ExpressInterstitialListener (vendor SDK, not served): the interstitial callbacks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onNoAd(int code, String msg);

    void onAdFailed(int code, String msg);

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onAdClose();

    void onAdClick();

    void onADExposed();

    void onADExposureFailed();

    default void onVideoDownloadSuccess() {
    }

    default void onVideoDownloadFailed() {
    }

    void onLpClosed();
}
