package com.rennedex.core.ad.banner;

import com.rennedex.core.utils.AdError;

/**
 * 横幅广告的加载结果
 */
public interface BannerAdLoadListener {
    void onLoadSuccess(IBannerAd ad);

    void onRenderSuccess(IBannerAd ad);

    void onLoadFail(AdError error);

    void onAdFail(IBannerAd ad, AdError error, int type);
}
