/*
 * Extends BaseEvent with close, video-complete, video-skipped and reward callbacks, each given the
 * BidItem that raised it.
 */
package com.selvavio.sa.reward;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.BidItem;

/**
 * 激励视频广告相关操作
 */
public interface RewardVideoEvent extends BaseEvent {
    void onClosed(BidItem bidItem);

    void onVideoComplete(BidItem bidItem);

    void onVideoSkipped(BidItem bidItem);

    void onAdReward(BidItem bidItem);
}
