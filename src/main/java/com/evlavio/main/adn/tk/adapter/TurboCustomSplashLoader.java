/*
 * Adapts a splash ad from the ATSplashAd SDK to the MediationCustomSplashLoader contract. load
 * creates the ad on the Utils thread pool with a listener that maps the SDK's load, timeout,
 * no-fill, show, click and dismiss events to the base class's call* methods, then starts loading.
 * The context passed to load is kept in mContext and later cast to Activity by showAd, which
 * reaches the main thread by way of the pool. splashAd is shared by the pool task, the readiness
 * check and showAd, and each of them tests it for null.
 */
package com.evlavio.main.adn.tk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TurboCustomSplashLoader extends MediationCustomSplashLoader {
    /**
     * Kept only so showAd can cast it to Activity, so load must be given an Activity context for
     * showing to work.
     */
    public Context mContext;
    public ATSplashAd splashAd;

    /**
     * 是否为客户端竞价
     *
     * @return true就是客户端竞价
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * 是否为服务器竞价
     *
     * @return true就是服务器竞价
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * 加载广告，拉取到广告后由开发者调度展示，传入container
     */
    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            //根据参数构造广告请求
            Log.e(TurboCustomInit.TAG, "SplashAd loadSplashScreenAd id:" + serviceConfig.getADNNetworkSlotId());
            // Unlike the reward loader, this loader builds the ad on a pool thread rather than the
            // main thread, and load returns before the ad exists.
            Utils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        mContext = context;
                        splashAd = new ATSplashAd(context, Utils.toHexId(serviceConfig.getADNNetworkSlotId()), new ATSplashAdListener() {
                            @Override
                            public void onAdLoaded(boolean isTimeout) {
                                //加载成功回调
                                try {
                                    Log.e(TurboCustomInit.TAG, "splash   onAdLoaded");
                                    if (isClientBidding()) {
                                        // The price follows the same rule as the reward loader:
                                        // eCPM times Utils.convert times 100, clamped at 0.
                                        double price = splashAd.checkAdStatus().getATTopAdInfo().getEcpm();
                                        double cpm = price * Utils.convert * 100;
                                        if (cpm < 0) {
                                            cpm = 0;
                                        }
                                        callLoadSuccess(cpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } catch (Throwable th) {
                                    Log.e(TurboCustomInit.TAG, "splash      loadFail");
                                    // A failure while pricing is reported with code 2003 rather
                                    // than as a success.
                                    callLoadFail(Integer.parseInt("2003"), "loadFail");
                                }
                            }

                            @Override
                            public void onAdLoadTimeout() {
                                //加载超时回调
                                Log.e(TurboCustomInit.TAG, "splash      onAdLoadTimeout");
                                // A timeout is reported as a load failure with its own fixed code,
                                // 2001.
                                callLoadFail(Integer.parseInt("2001"), "loadTimeout");
                            }

                            @Override
                            public void onNoAdError(AdError error) {
                                if (error != null) {
                                    Log.e(TurboCustomInit.TAG, "splash      onNoAdError" + error.getFullErrorInfo());
                                    callLoadFail(Integer.parseInt(error.getCode()), error.getFullErrorInfo());
                                }
                            }

                            @Override
                            public void onAdShow(ATAdInfo atAdInfo) {
                                Log.e(TurboCustomInit.TAG, "splash onAdShow");
                                callSplashAdShow();
                            }

                            @Override
                            public void onAdClick(ATAdInfo atAdInfo) {
                                Log.e(TurboCustomInit.TAG, "splash onAdClick");
                                callSplashAdClicked();
                            }

                            @Override
                            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                                //通知广告已关闭
                                Log.e(TurboCustomInit.TAG, "splash        onAdDismiss ");
                                callSplashAdDismiss();
                            }
                        });
                        splashAd.loadAd();
                    } catch (Throwable th) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(final ViewGroup container) {
        Log.e(TurboCustomInit.TAG, "splash showAd");
        // The show is handed to a pool thread, which then posts it to the main handler. It
        // therefore always runs later on the main thread, even when showAd is itself called there.
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again at show time. If the ad is not ready or the container
                // is null, the call does nothing.
                if (splashAd != null && container != null && splashAd.isAdReady()) {
                    splashAd.show((Activity) mContext, container, "your scenarioID");
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // This is the same bounded check as in the reward loader: the pool task answers within 500
        // ms, or the result counts as not ready.
        Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                if (splashAd != null && splashAd.isAdReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }

                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        try {
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
