package com.rennedex.core.ad.fullscreenvideo;

import com.rennedex.core.ad.IAdEventListener;
import com.rennedex.core.utils.AdError;

/**
 * 全屏视频广告的加载结果
 */
public interface FullScreenAdLoadListener extends IAdEventListener {
    void onLoadSuccess(IFullScreenVideoAd ad);

    void onRenderSuccess(IFullScreenVideoAd ad);

    void onLoadFail(AdError error);

    void onAdFail(IFullScreenVideoAd ad, AdError error, int type);
}
