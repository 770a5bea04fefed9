package com.rennedex.core.ad.splash;

import com.rennedex.core.ad.IAdEventListener;
import com.rennedex.core.utils.AdError;

/**
 * 开屏广告的加载结果
 */
public interface SplashAdLoadListener extends IAdEventListener {
    void onLoadSuccess(ISplashAd ad);

    void onRenderSuccess(ISplashAd ad);

    void onLoadFail(AdError error);

    void onAdFail(ISplashAd ad, AdError error, int type);
}
