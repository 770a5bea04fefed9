package com.rennedex.core.ad.reward;

import com.rennedex.core.loader.AdPlatformError;

import java.util.Map;

/**
 * 自有激励视频素材的加载与播放回调
 */
public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onVideoCached(RewardVideoAd ad);

    void onReward(Map<String, Object> extra);

    void onAdExposure();

    void onAdClosed();

    void onAdReady(RewardVideoAd ad);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String msg, int code);
}
