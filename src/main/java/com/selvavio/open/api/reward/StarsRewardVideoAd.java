/*
 * Contract for a rewarded video ad shown on a caller-supplied Activity. Besides show, click and
 * close events, its listener learns of video completion, skipping, playback errors and the reward
 * result through the boolean passed to onRewardArrived. Price, validity, bidding outcome and
 * destroy match the other formats.
 */
package com.selvavio.open.api.reward;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;

/**
 * 广告接口
 */
public interface StarsRewardVideoAd {


    /**
     * 播放广告
     * @param activity 需要的 activity
     */
    void showAd(Activity activity);

    /**
     * 设置广告的交互回调
     */
    void setRewardAdListener(RewardAdListener rewardAdListener);

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * 广告报价
     */
    int getECPM();

    boolean isValid();

    /**
     * 参与竞价后，如果竞胜，调用此方法
     */
    void biddingWin(String ceiling);

    /**
     * 参与竞价后，如果竞败，调用此方法
     * @param failInfo 竞败原因
     */
    void biddingLoss(String ceiling, String failInfo);

    public interface RewardAdListener{

        /**
         * 广告展现
         */
        void onAdShow();

        /**
         * 广告点击
         */
        void onAdClick();

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 视频播放完成
         */
        void onVideoComplete();

        /**
         * 奖励发放回调
         */
        void onRewardArrived(boolean isRewardValid);

        /**
         * 跳过视频回调
         */
        void onAdSkip();

        /**
         * 视频播放失败
         */
        void onVideoError(StarsAdError error);

    }
}
