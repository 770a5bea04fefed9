package com.rennedex.core.loader;

/**
 * 自有广告素材加载的回调
 */
public interface IAdLoadListener {
    void onAdLoaded(Object data);

    void onAdReady(Object data);

    void onAdExposure();

    void onAdError();

    void onAdRenderFail(String data, int errorCode);

    void onAdPlatformError(AdPlatformError data);

    void onAdClosed();
}
