/*
 * Runs when a splash countdown finishes. It first calls onAdLoaded on the skip view. Then, for
 * countdown type 1, it tells the data proxy that time is over and dismisses the ad with code 16.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 倒计时结束后的处理
 */
public final class TimeoutSuccessListener implements CountDownFinishListener {
    public final SplashSkipView state;
    public final SplashAdCallback listener;

    public TimeoutSuccessListener(SplashSkipView state, SplashAdCallback listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        this.state.onAdLoaded();
        if (listener != null) {
            // The listener must be an AdEventHandler at runtime; other countdown types get only
            // the skip-view call.
            AdEventHandler listenerTmp = (AdEventHandler) listener;
            if (listenerTmp.getCountDownType() == 1) { //倒计时结束时关闭广告
                YoDataProxy dataProxy = listenerTmp.getDataProxy();
                if (dataProxy != null) {
                    dataProxy.notifyTimeOver();
                }
                listenerTmp.dismiss(16);
            }
        }
    }
}
