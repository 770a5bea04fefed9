/*
 * Bridges a Calrizo banner into the mediation banner loader. load builds a BannerAd inside the
 * runnable passed to ThreadUtils, and its listener turns each SDK event into the matching
 * mediation callback. A received ad's view goes into one FrameLayout that getAdView hands out. The
 * received BannerAdInfo is kept so that receiveBidResult can send a loss notice. onDestroy
 * releases the loader and drops the kept info, so a bid lost after that sends nothing.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.BannerAd;
import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;

import java.util.Map;

/**
 * bidding or normal request.
 */
public class CustomerBannerAdapter extends MediationCustomBannerLoader {

    /**
     * Replaced on every load; only the latest one is released in onDestroy.
     */
    private BannerAd bannerAd;
    /**
     * Created on the first received ad and then reused; getAdView returns null until then.
     */
    private FrameLayout flContainer;
    /**
     * Last received ad; read by receiveBidResult and cleared in onDestroy.
     */
    private BannerAdInfo mAdInfo;


    @Override
    public View getAdView() {
        return flContainer;
    }


    public boolean isClientBidding() {
        // Only a bidding type of 1 counts as client bidding; any other value takes the success
        // path that carries no price.
        return getBiddingType() == 1;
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

                bannerAd = new BannerAd(context);
                bannerAd.setListener(new BannerAdListener() {
                    @Override
                    public void onAdReceive(BannerAdInfo bannerAdInfo) {
                        mAdInfo = bannerAdInfo;
                        // A reused container is emptied first, so it never holds two banners after
                        // a second load.
                        if (flContainer != null) {
                            flContainer.removeAllViews();
                            flContainer.addView(mAdInfo.getAdView());
                        } else {
                            flContainer = new FrameLayout(context);
                            flContainer.addView(mAdInfo.getAdView());
                        }
                        // Success is reported only after the view is attached and render has been
                        // called.
                        mAdInfo.render();
                        //bidding 请在成功时调用callLoadSuccess(double price)方法，其中price是出价是的价格
                        if (isClientBidding()) {
                            callLoadSuccess(bannerAdInfo.getBidPrice());
                        } else {
                            //非bidding 请调用 callLoadSuccess()
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdFailed(CalrizoError adError) {
                        callLoadFail(adError.getCode(),adError.getError());
                    }

                    @Override
                    public void onAdExpose(BannerAdInfo bannerAdInfo) {
                        /**
                         * 上报展示广告事件
                         */
                        callBannerAdShow();
                    }

                    @Override
                    public void onAdClose(BannerAdInfo bannerAdInfo) {
                        /**
                         * 上报关闭广告事件
                         */
                        callBannerAdClosed();
                    }

                    @Override
                    public void onAdClick(BannerAdInfo bannerAdInfo) {
                        /**
                         * 上报点击广告事件
                         */
                        callBannerAdClick();
                    }
                });
                // With no service config the listener is set but no request is made, so neither
                // success nor failure is reported.
                if (serviceConfig != null) {
                    bannerAd.loadAd(serviceConfig.getADNNetworkSlotId());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
        mAdInfo = null;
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
        Log.i("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice
                + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // A win sends nothing, and a loss with no kept ad is ignored. The price is truncated to
        // int, so 12.9 is sent as 12, and any reason other than 1 is sent as 0.
        if (!win) {
            if (mAdInfo != null) {
                if (loseReason == 1) {
                    mAdInfo.sendLossNotice((int) winnerPrice, 1);
                } else {
                    mAdInfo.sendLossNotice((int) winnerPrice, 0);
                }
            }
        }
    }


}
