package com.rennedex.core.ad.reward;

import com.rennedex.core.loader.InteractionListener;

import java.util.Map;

/**
 * 激励视频的交互回调：曝光、点击、关闭与发放奖励
 */
public interface RewardInteractionListener extends InteractionListener {
    void onReward(Map<String, Object> extra);
}
