/*
 * Receives the outcome of a reward video download started by RewardVideoAdImpl and records it on
 * that ad: success sets videoType to 1 and tells the listener, if any, that the video is cached;
 * failure sets videoType 2 without notifying anyone.
 */
package com.selvavio.impl;

import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.open.api.StarsAdManage;

public class RewardCacheCallback implements ResourceDownloader.ResultCallback {

    public final RewardVideoAdImpl rewardAd;
    public final StarsAdManage.StarsRewardVideoListener listener;

    public RewardCacheCallback(RewardVideoAdImpl rewardAd, StarsAdManage.StarsRewardVideoListener listener) {
        this.rewardAd = rewardAd;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean successful) {
        if (successful){
            rewardAd.videoType = 1;
            if (listener != null) {
                listener.onRewardVideoCached(rewardAd);
            }
        }else {
            rewardAd.videoType = 2;
        }
    }
}
