package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.YMInitCallback;

/**
 * 第三方广告源：平台ID、初始化以及各类广告的加载器，不支持的类型返回null
 */
public abstract class YMAdSource {
    public abstract long getPlatformId();

    public abstract void init(Context context, YMAdConfig config, YMInitCallback callback);

    public YMSplashAd getSplashAd() {
        return null;
    }

    public YMFeedAd getFeedAd() {
        return null;
    }

    public YMRewardVideoAd getRewardVideoAd() {
        return null;
    }

    public YMInterstitialAd getInterstitialAd() {
        return null;
    }

    public YMNativeAd getFeedNativeAd() {
        return null;
    }

    public YMBannerAd getBannerAd() {
        return null;
    }
}
