/*
 * Contract for an interstitial ad shown either on a given Activity or through the parameterless
 * showAd, with show, click, close and show-error callbacks on one listener. It reports an int
 * price from getECPM and receives the bidding outcome through biddingWin or biddingLoss with the
 * ceiling string.
 */
package com.selvavio.open.api.interstitial;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;

/**
 * 广告接口
 */
public interface StarsInterstitialAd {

    /**
     * 播放广告
     */
    void showAd(Activity activity);

    /**
     * 播放广告
     */
    void showAd();


    /**
     * 设置广告的交互回调
     */
    void setInterstitialAdListener(StarsInterstitialAd.InterstitialAdListener listener);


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

    public interface InterstitialAdListener{
        /**
         * 广告展现
         */
        void onInterstitialAdShow();

        /**
         * 广告点击
         */
        void onInterstitialAdClick();

        /**
         * 广告关闭
         */
        void onInterstitialAdClose();

        void onInterstitialAdShowError(StarsAdError starsAdError);

    }
}
