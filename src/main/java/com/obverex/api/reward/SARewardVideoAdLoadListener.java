package com.obverex.api.reward;

/** Result of a reward video ad load. */
public interface SARewardVideoAdLoadListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(SARewardVideoAd ad);

    void onResourceLoad();
}
