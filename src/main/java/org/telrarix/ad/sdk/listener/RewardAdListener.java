package org.telrarix.ad.sdk.listener;

/**
 * Events of a shown reward video. INSTANCE ignores them.
 */
public interface RewardAdListener {
    RewardAdListener INSTANCE = new RewardAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkipped() {
    }

    default void onRewardArrived(int rewardType) {
    }

    default void onStartPlay() {
    }

    default void onEndPlay() {
    }
}
