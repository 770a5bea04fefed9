/*
 * Contract for a rendered native ad that the host only places into a ViewGroup with bindView and
 * then follows through show, click, close and show-error callbacks; price, validity, bidding
 * outcome and destroy work as for the other ad formats.
 */
package com.selvavio.open.api.nativeexpress;

import android.view.ViewGroup;

import com.selvavio.core.bean.StarsAdError;

/**
 * 广告接口
 */
public interface StarsNativeExpressAd {

    /**
     * 绑定广告到 container
     */
    void bindView(ViewGroup container);

    /**
     * 设置广告的交互回调
     */
    void setNativeExpressAdListener(NativeExpressAdListener listener);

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

    public interface NativeExpressAdListener{
        /**
         * 广告展现
         */
        void onNativeExpressAdShow();

        /**
         * 广告点击
         */
        void onNativeExpressAdClick();

        /**
         * 广告关闭
         */
        void onNativeExpressAdClose();

        void onNativeExpressAdShowError(StarsAdError error);

    }
}
