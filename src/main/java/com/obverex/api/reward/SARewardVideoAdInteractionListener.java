package com.obverex.api.reward;

import com.obverex.bean.RewardInfo;

/** What happens to a shown reward video ad. */
public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardInfo rewardInfo);
}
