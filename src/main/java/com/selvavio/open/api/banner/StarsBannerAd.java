/*
 * Contract for a banner ad that hands out its view and reports show, click, close and show-error
 * events to one registered listener. It also gives its price as an int from getECPM, accepts a
 * refresh interval in seconds, and receives the bidding outcome with the ceiling string through
 * biddingWin or biddingLoss.
 */
package com.selvavio.open.api.banner;

import android.view.View;

import com.selvavio.core.bean.StarsAdError;

/**
 * 广告接口
 */
public interface StarsBannerAd {
    /**
     * 返回 banner view
     */
    View getBannerAdView();

    /**
     * 设置广告的交互回调
     */
    void setBannerAdListener(BannerAdListener listener);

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
    void biddingLoss(String ceiling,String failInfo);

    /**
     * 设置刷新时间
     */
    void setRefresh(int seconds);

    public interface BannerAdListener{
        /**
         * 广告展现
         */
        void onBannerAdShow();

        /**
         * 广告点击
         */
        void onBannerAdClick();

        /**
         * 广告关闭
         */
        void onBannerAdClose();

        void onBannerAdShowError(StarsAdError error);

    }
}
