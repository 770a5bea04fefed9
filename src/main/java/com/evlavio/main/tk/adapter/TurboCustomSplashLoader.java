/*
 * Bridges an AnyThink splash ad into the mediation SDK's custom splash loader. load creates and
 * loads an ATSplashAd on a pool thread and stores the ad and the load context in fields that
 * showAd reads later. The listener maps load, show, click, dismiss, no-fill and timeout events
 * onto the base class callbacks and attaches an eCPM-based price only in client bidding.
 * isReadyCondition checks the same ad with a 500 ms cap.
 */
package com.evlavio.main.tk.adapter;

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
     * Captured during load and cast to Activity in showAd, so load must receive an Activity
     * context for the ad to be shown.
     */
    public Context mContext;
    public ATSplashAd splashAd;
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // The ad's readiness is read on the pool, and no answer within 500 ms counts as not ready.
        Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (splashAd != null && splashAd.isAdReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // A timeout or any exception falls through to the catch and becomes not ready.
            MediationConstant.AdIsReadyStatus isReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (isReadyStatus != null) {
                return isReadyStatus;
            }else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try{
            // This logs the raw decimal slot id; the ad itself is created with the hex form.
            Log.e(TurboCustomInit.TAG, "ATSplashAd loadSplashScreenAd id:"+serviceConfig.getADNNetworkSlotId());
            // Creation and loading run on a pool thread, so load returns at once and splashAd and
            // mContext are set asynchronously.
            Utils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A throw during creation or loading is swallowed by the empty catch
                        // below, leaving no callback for this load.
                        mContext = context;
                        // The hex conversion here comes from the Utils class in the
                        // com.evlavio.main.adn.tk.adapter package.
                        splashAd = new ATSplashAd(context, com.evlavio.main.adn.tk.adapter.Utils.toHexId(serviceConfig.getADNNetworkSlotId()), new ATSplashAdListener() {
                            @Override
                            public void onAdLoaded(boolean isTimeout) {
                                try{
                                    Log.e(TurboCustomInit.TAG, "splash   onAdLoaded");
                                    if (isClientBidding()) {//bidding
                                        // Example: an eCPM of 3 with convert 1 gives 3 × 1 × 100 =
                                        // 300; a negative result becomes 0.
                                        double ecpm = splashAd.checkAdStatus().getATTopAdInfo().getEcpm() * Utils.convert * 100;
                                        if (ecpm < 0){
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {//waterfall
                                        callLoadSuccess();
                                    }

                                }catch (Throwable e){
                                    Log.e(TurboCustomInit.TAG, "splash      loadFail");
                                    // A throw while computing the price becomes load failure code
                                    // 2003.
                                    callLoadFail(Integer.parseInt("2003"), "loadFail");
                                }
                            }

                            @Override
                            public void onAdShow(ATAdInfo entity) {
                                Log.e(TurboCustomInit.TAG, "splash onAdShow");
                                callSplashAdShow();
                            }

                            @Override
                            public void onAdClick(ATAdInfo entity) {
                                Log.e(TurboCustomInit.TAG, "splash onAdClick");
                                callSplashAdClicked();
                            }

                            @Override
                            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                                Log.e(TurboCustomInit.TAG, "splash        onAdDismiss ");
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onNoAdError(AdError adError) {
                                // A null error sends no failure callback.
                                if (adError != null){
                                    Log.e(TurboCustomInit.TAG, "splash      onNoAdError"+adError.getFullErrorInfo());
                                    callLoadFail(Integer.parseInt(adError.getCode()),adError.getFullErrorInfo());
                                }

                            }

                            @Override
                            public void onAdLoadTimeout() {
                                Log.e(TurboCustomInit.TAG, "splash      onAdLoadTimeout");
                                // A load timeout is reported as failure code 2001 with the message
                                // loadTimeout.
                                callLoadFail(Integer.parseInt("2001"),"loadTimeout");
                            }
                        });
                        splashAd.loadAd();
                    }catch (Throwable ignored){}

                }
            });

        }catch (Exception ignored){

        }

    }


    @Override
    public void showAd(final ViewGroup container) {
        Log.e(TurboCustomInit.TAG, "splash showAd");
        // This hops through the pool and then posts to the main thread, so the show always runs
        // asynchronously on the main thread, even when showAd is called from it.
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Both checks run at execution time, so an ad that is not yet created or not
                // ready, or a null container, skips the show without any callback.
                if (splashAd == null || container == null){
                    return;
                }
                if (splashAd.isAdReady()){
                    splashAd.show((Activity) mContext,container,"your scenarioID");
                }
            }
        });
    }


}
