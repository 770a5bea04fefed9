/*
 * Loads rewarded video ads on top of BaseAdLoader with slot REWARD and registers nine adapter
 * keys, leaving out a6, which the interstitial uses. Each playback callback first records a named
 * event through updateSupplier and then calls the matching rewardVideoListener method if one is
 * set. Exposure destroys every adapter except topSupplier, and close does not destroy the loader.
 */
package com.selvavio.sa.reward;

import android.app.Activity;

import com.selvavio.sa.api.SAAdRewardVideo;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;

/**
 * Rewarded video loader that forwards playback and reward events to rewardVideoListener.
 */
public class RewardVideoAd extends BaseAdLoader implements RewardVideoEvent {
    public SAAdRewardVideo.SARewardVideoListener rewardVideoListener;

    public RewardVideoAd(Activity activity, String instanceId) {
        super(activity, instanceId);
        adSlot = AdType.REWARD;
    }

    @Override
    public void aDidExposure(BidItem bid) {
        aDidExposure(bid, requestId, showStartTime);
        if (topSupplier != null) {
            destroyOtherAdapters(topSupplier);
        }
    }

    @Override
    public void onVideoComplete(BidItem bidItem) {
        updateSupplier("aVideoComplete", bidItem);
        if (rewardVideoListener != null)
            rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoSkipped(BidItem bidItem) {
        updateSupplier("aVideoSkipped", bidItem);
        if (rewardVideoListener != null)
            rewardVideoListener.onVideoSkip();
    }

    @Override
    public void onAdReward(BidItem bidItem) {
        // The reward event is recorded even when no listener is set.
        updateSupplier("aAdReward", bidItem);
        if (rewardVideoListener != null)
            rewardVideoListener.onAdReward();
    }

    @Override
    public void onClosed(BidItem bidItem) {
        updateSupplier("aDidClosed", bidItem);
        if (rewardVideoListener != null)
            rewardVideoListener.onAdClose();
    }

    @Override
    public void requestSuppliers() {
        // A throw from one initAdapter skips every key after it.
        try {// 初始化个个adapter并请求它们的Bid实例
            initAdapter("a1", this);
            initAdapter("a2", this);
            initAdapter("a3", this);
            initAdapter("a4", this);
            initAdapter("a0", this);
            initAdapter("a5", this);
            initAdapter("a7", this);
            initAdapter("a8", this);
            initAdapter("a9", this);
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}
