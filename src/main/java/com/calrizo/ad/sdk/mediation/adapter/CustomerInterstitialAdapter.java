/*
 * Bridges a Calrizo interstitial into the mediation interstitial loader. load creates an
 * InterstitialAd, maps its receive, fail, expose, close and click events to mediation callbacks,
 * and stores the received InterstitialAdInfo. That stored info drives the rest: isReadyCondition
 * reports its state, showAd displays it, receiveBidResult sends a loss notice through it, and
 * onDestroy releases it together with the loader.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * bidding or normal request.
 */
public class CustomerInterstitialAdapter extends MediationCustomInterstitialLoader {

    /**
     * Replaced on each load; onDestroy releases only the current one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set on receive and nulled in onDestroy; every later step checks it for null.
     */
    private InterstitialAdInfo interstitialAdInfo;

    /**
     * 是否客户端竞价
     */
    public boolean isClientBidding() {
        // A value of 1 selects the success callback that carries a price; other values use the
        // plain one.
        return getBiddingType() == 1;
    }

    /**
     * 广告是否可用
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Three outcomes: a non-expired ad is ready, an expired one is reported as expired, and no
        // ad at all (before load, after destroy, or after a null receive) is not ready.
        if (interstitialAdInfo != null && !interstitialAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else if (interstitialAdInfo != null && interstitialAdInfo.isOvertime()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * 调用广告SDK进行广告加载, 加载成功后需要调用相关回调callLoadSuccess
     *
     * @param context              Context上下文
     * @param adSlot               广告位信息
     * @param serviceConfig        可通过serviceConfig.getADNNetworkSlotId()获取对应ADN在后台广告位ID
     */
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                interstitialAd = new InterstitialAd(context);
                interstitialAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReceive(InterstitialAdInfo ad) {
                        interstitialAdInfo = ad;
                        // A null ad is still stored and reported as a plain success without a
                        // price, so isReadyCondition then returns not ready.
                        if (isClientBidding() && ad != null) {
                            /*
                             * 客户端竞价时传递广告平台出价
                             */
                            callLoadSuccess(ad.getBidPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdFailed(CalrizoError adError) {
                        // The error code and message are passed through unchanged.
                        callLoadFail(adError.getCode(), adError.getError());
                    }

                    @Override
                    public void onAdExpose(InterstitialAdInfo ad) {
                        /**
                         * 上报展示广告事件
                         */
                        callInterstitialShow();
                    }

                    @Override
                    public void onAdClose(InterstitialAdInfo ad) {
                        /**
                         * 上报关闭广告事件
                         */
                        callInterstitialClosed();
                    }

                    @Override
                    public void onAdClick(InterstitialAdInfo ad) {
                        /**
                         * 上报点击广告事件
                         */
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onVideoStart(InterstitialAdInfo interstitialAdInfo) {
                    }

                    @Override
                    public void onVideoPause(InterstitialAdInfo interstitialAdInfo) {
                    }

                    @Override
                    public void onVideoFinish(InterstitialAdInfo interstitialAdInfo) {
                    }

                    @Override
                    public void onVideoError(InterstitialAdInfo interstitialAdInfo) {
                    }
                });
                // A null config means no request and no callback at all.
                if (serviceConfig != null) {
                    interstitialAd.loadAd(serviceConfig.getADNNetworkSlotId());
                }
            }
        });

    }


    /**
     * 释放广告对象
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are released and cleared, so a later isReadyCondition returns not ready and
        // showAd does nothing.
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }
    }

    /**
     * 广告竞价结果回调
     *
     * @param win         竞价结果， true代表竞价胜出，false代表竞价失败
     * @param winnerPrice 本次竞价的最高价格
     * @param loseReason  竞价失败的原因
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> expands) {
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice + "  loseReason = "
                + loseReason + "  " + Thread.currentThread().toString());
        // Only losses are reported: winnerPrice is cut to int (8.75 becomes 8), and loseReason 1
        // is passed as 1 while every other reason becomes 0.
        if (!win) { //竞价失败时上报
            if (interstitialAdInfo != null) {
                if (loseReason == 1) {
                    interstitialAdInfo.sendLossNotice((int) winnerPrice, 1);
                } else {
                    interstitialAdInfo.sendLossNotice((int) winnerPrice, 0);
                }
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        Log.i("CalrizoLog", "showAd " + Thread.currentThread().toString());
        // Showing is skipped silently when there is no ad or the activity is null or finishing;
        // expiry is not checked here.
        if (interstitialAdInfo != null && activity != null && !activity.isFinishing()) {
            interstitialAdInfo.showInterstitial(activity);
        }
    }
}
