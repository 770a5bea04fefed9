package com.rennedex.core.ad.reward;

import com.rennedex.core.ad.IAdEventListener;
import com.rennedex.core.utils.AdError;

/**
 * 激励视频广告的加载结果
 */
public interface RewardAdLoadListener<T extends RewardVideoAd> extends IAdEventListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onRenderSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onAdFail(RewardVideoAd ad, AdError error, int type);
}
