package com.rennedex.core.ad.draw;

import com.rennedex.core.ad.IAdEventListener;
import com.rennedex.core.utils.AdError;

/**
 * Draw 广告的加载结果
 */
public interface DrawAdLoadListener extends IAdEventListener {
    void onLoadSuccess(IDrawAd ad);

    void onRenderSuccess(IDrawAd ad);

    void onLoadFail(AdError error);

    void onAdFail(IDrawAd ad, AdError error, int type);
}
