/*
 * Contract for a splash ad that showAd places into a container ViewGroup of the given Activity;
 * its listener hears show, click, close, skip and show-error events, and price, validity, bidding
 * outcome and destroy match the other ad formats.
 */
package com.selvavio.open.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.core.bean.StarsAdError;

/**
 * 广告接口
 */
public interface StarsSplashAd {

    /**
     * 播放广告
     */
    void showAd(final Activity activity, ViewGroup container);

    /**
     * 设置广告的交互回调
     */
    void setSplashAdListener(SplashAdListener splashAdListener);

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

    public interface SplashAdListener{

        /**
         * 广告展示
         */
        void onSplashAdShow();

        /**
         * 广告点击
         */
        void onSplashAdClick();

        /**
         * 广告关闭
         */
        void onSplashAdClose();

        /**
         * 广告跳过
         */
        void onSplashAdSkip();

        void onSplashAdShowError(StarsAdError error);

    }
}
