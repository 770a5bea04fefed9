package com.rennedex.core.ad.paster;

import com.rennedex.core.ad.IAdEventListener;
import com.rennedex.core.utils.AdError;

/**
 * 贴片广告的加载结果与播放回调
 */
public interface PasterAdLoadListener extends IAdEventListener {
    void onLoadSuccess(PasterAd ad);

    void onRenderSuccess(PasterAd ad);

    void onLoadFail(AdError error);

    void onAdFail(PasterAd ad, AdError error, int type);

    void onVideoLoaded();

    void onVideoComplete();
}
