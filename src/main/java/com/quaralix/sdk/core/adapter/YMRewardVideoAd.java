package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.RewardLoadListener;

/**
 * 第三方广告源接入的RewardVideo广告基类，由广告源实现加载与展示
 */
public abstract class YMRewardVideoAd implements RewardVideoAd {
    public abstract void loadRewardVideoAd(Context context, String codeId, RewardLoadListener listener);
}
