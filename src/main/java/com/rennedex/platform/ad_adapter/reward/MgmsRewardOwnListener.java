package com.rennedex.platform.ad_adapter.reward;

import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.utils.AdError;

/**
 * Results of the own reward video, for OwnRewardAdapter.
 */
public interface MgmsRewardOwnListener {
    void onAdFail(RewardVideoAd ad, AdError error, int type);

    void onLoadSuccess(RewardVideoAd ad);

    void onRenderSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onVideoLoaded(RewardVideoAd ad);
}
