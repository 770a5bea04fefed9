/*
 * Builds one RewardVideoAd from an activity and code id and passes each SAAdRewardVideo call to
 * it. The listener is stored twice, and the eCPM comes from its winnerScore.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;

import com.selvavio.sa.api.SAAdRewardVideo;
import com.selvavio.sa.reward.RewardVideoAd;

/**
 * Forwards the public reward video API to RewardVideoAd without any checks of its own.
 */
public class RewardVideoAdWrapper implements SAAdRewardVideo {

    public final RewardVideoAd rewardVideo;

    public RewardVideoAdWrapper(Activity activity, String codeId) {
        rewardVideo = new RewardVideoAd(activity, codeId);
    }

    @Override
    public void setADListener(SARewardVideoListener adListener) {
        rewardVideo.listener = adListener;
        rewardVideo.rewardVideoListener = adListener;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        rewardVideo.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return rewardVideo.winnerScore;
    }

    @Override
    public void load() {
        rewardVideo.load();
    }

    @Override
    public void show(Activity activity) {
        // The activity given to show is set first, so the video opens in the caller's current
        // activity rather than the one used at construction.
        rewardVideo.setActivity(activity);
        rewardVideo.show();
    }

    @Override
    public void destroy() {
        rewardVideo.destroy();
    }
}
