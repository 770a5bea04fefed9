package com.rennedex.core.ad.interstitial;

import com.rennedex.core.utils.AdError;

/**
 * 插屏广告的加载结果
 */
public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);

    void onRenderSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);

    void onAdFail(InterstitialAd ad, AdError error, int type);
}
