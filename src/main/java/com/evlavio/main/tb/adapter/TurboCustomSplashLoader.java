/*
 * Adapts a WindMill splash ad to the mediation splash loader. load builds a WMSplashAd with its
 * listener on a pool thread and calls loadAdOnly, which keeps loading and display apart; showAd
 * later puts the ad into the given container on the UI thread. The listener maps load, present,
 * click and close events onto the base class's callbacks, and isReadyCondition checks readiness on
 * a pool thread with a 500 ms limit. splashAd is replaced on each load and read by all three
 * paths.
 */
package com.evlavio.main.tb.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evlavio.main.tb.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TurboCustomSplashLoader extends MediationCustomSplashLoader {

    /**
     * Rebuilt on every load; showAd and isReadyCondition use the latest instance.
     */
    public WMSplashAd splashAd;

    public Context mContext;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Same pattern as the reward loader: readiness is evaluated on a pool thread and the
        // caller waits at most 500 ms.
        final Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                if (null != splashAd  && splashAd.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });

        try {
            // A timeout, interruption or task failure falls to the catch and returns not ready; a
            // null result is also treated as not ready.
            MediationConstant.AdIsReadyStatus obj = future.get(500, TimeUnit.MILLISECONDS);
            if (obj != null) {
                return obj;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try{
            // Runs on the caller's thread before the work moves to the pool; a null serviceConfig
            // throws here and is caught by the outer catch.
            Log.e(TurboCustomInit.TAG, "SplashAd loadSplashScreenAd id:" + serviceConfig.getADNNetworkSlotId());
            Utils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {try{
                    mContext = context;
                    // Falls back to an empty user ID when no slot is given.
                    String customId = "" ;
                    if(adSlot != null){
                        customId = adSlot.getUserID();
                    }
                    WMSplashAdRequest windSplashAdRequest = new WMSplashAdRequest(serviceConfig.getADNNetworkSlotId(), customId, null,  true);

                    // A non-Activity or null context fails with code 0 and returns before
                    // loadAdOnly, leaving splashAd as it was.
                    if (context instanceof Activity) {
                        splashAd = new WMSplashAd((Activity) context, windSplashAdRequest, new WMSplashAdListener() {
                            @Override
                            public void onSplashAdSuccessLoad(String placementId) {
                                Log.e(TurboCustomInit.TAG, "splash   onAdLoaded" );
                                // Unlike the other loaders, success is reported without an isReady
                                // check. In client bidding the first cached ad's eCPM times
                                // Utils.convert is the bid, clamped at 0, and no cached ads means
                                // nothing is reported.
                                if (isClientBidding()) {// 客户端竞价

                                    if (splashAd.checkValidAdCaches() != null && splashAd.checkValidAdCaches().size() > 0) {

                                        AdInfo windAdInfo = splashAd.checkValidAdCaches().get(0);
                                        // Example: an eCPM of "8" with a convert of 2 bids 16.0,
                                        // and any negative product becomes 0.
                                        double price = Double.parseDouble(windAdInfo.geteCPM()) * Utils.convert;
                                        if(price < 0){// 当价格上报是负数，设置为0
                                            price = 0;
                                        }
                                        callLoadSuccess(price);
                                    }
                                } else {

                                    callLoadSuccess();
                                }
                            }

                            @Override
                            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                                Log.e(TurboCustomInit.TAG, "splash      onSplashAdFailToLoad" + error.getMessage());
                                callLoadFail(error.getErrorCode(), error.getMessage());
                            }

                            @Override
                            public void onSplashAdSuccessPresent(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "splash onAdShow");
                                callSplashAdShow();
                            }

                            @Override
                            public void onSplashAdClicked(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "splash onAdClick");
                                callSplashAdClicked();
                            }

                            // Closing the splash is reported to the mediation layer as a dismiss.
                            @Override
                            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                                Log.e(TurboCustomInit.TAG, "splash        onAdDismiss ");

                                callSplashAdDismiss();
                            }

                        });
                    } else {
                        callLoadFail(0,
                                "context is null or context not instanceof Activity");
                        return;
                    }
                    // Loads without displaying; showAd does the display when the mediation layer
                    // asks for it.
                    splashAd.loadAdOnly();
                }catch (Throwable ignored){}}
            });

        }catch (Exception ignored){}
    }


    @Override
    public void showAd(final ViewGroup container) {
        Log.e(TurboCustomInit.TAG, "splash showAd" );
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // The show is skipped when no ad was built, no container was given, or the ad is
                // not ready.
                if (splashAd != null && container != null &&  splashAd.isReady()) {
                    splashAd.showAd(container);
                }
            }
        });
    }

}
