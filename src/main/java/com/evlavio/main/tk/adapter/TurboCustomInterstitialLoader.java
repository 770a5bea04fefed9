/*
 * Loads and shows an ATSDK interstitial for the mediation host's custom interstitial loader. load
 * schedules a task through Utils.runOnThreadPool that creates the ATInterstitial and its listener
 * once and then requests an ad. The listener reports load results, clicks, shows and closes back
 * to the host. showAd later uses the same shared mInterstitialAd, posting the show through
 * Utils.runOnUIThreadByThreadPool.
 */
package com.evlavio.main.tk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public class TurboCustomInterstitialLoader extends MediationCustomInterstitialLoader {
    /**
     * Created on the first load and reused by every later load and by showAd; it stays null until
     * the first load task runs.
     */
    public ATInterstitial mInterstitialAd;
    
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness is left to the superclass rule.
        return super.isReadyCondition();
    }
    
    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try {
            Utils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The null check keeps one instance and one listener across repeated
                        // loads, so each later call only triggers load on the existing object.
                        if (mInterstitialAd == null) {
                            mInterstitialAd = new ATInterstitial(context, Utils.toHexId(serviceConfig.getADNNetworkSlotId()));
                            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                                @Override
                                public void onInterstitialAdLoaded() {
                                    try {
                                        // Success is reported only when the ad is ready. If it is
                                        // not ready, neither success nor failure reaches the host
                                        // for this load.
                                        if (mInterstitialAd.isAdReady()) {
                                            if (isClientBidding()) {
                                                // The client-bidding price is the top eCPM times
                                                // Utils.convert times 100, so an eCPM of 0.5 gives
                                                // 50 × convert. Negative results are clamped to 0.
                                                double price = mInterstitialAd.checkAdStatus().getATTopAdInfo().getEcpm();
                                                price = price * Utils.convert * 100.0;
                                                if (price < 0) {
                                                    price = 0;
                                                }
                                                callLoadSuccess(price);
                                            }else{
                                                callLoadSuccess();
                                            }
                                        }
                                    }catch (Throwable e){
                                        Log.e(TurboCustomInit.TAG, "Interstitial      loadFail");
                                        // Any throwable while checking readiness or price is
                                        // reported as a load failure with code 2003.
                                        callLoadFail(Integer.parseInt("2003"), "loadFail");
                                    }
                                }
                                
                                @Override
                                public void onInterstitialAdLoadFail(AdError adError) {
                                    // A null error produces no host callback.
                                    if (adError != null) {
                                        Log.e(TurboCustomInit.TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                                        callLoadFail(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                                    }
                                }
                                
                                @Override
                                public void onInterstitialAdClicked(ATAdInfo entity) {
                                    Log.e(TurboCustomInit.TAG, "onInterstitialAdClicked  onAdClicked");
                                    callInterstitialAdClick();
                                }
                                
                                @Override
                                public void onInterstitialAdShow(ATAdInfo entity) {
                                    if (entity != null) {
                                        Log.e(TurboCustomInit.TAG, "onInterstitialAdShow onAdShow" + entity.getNetworkName());
                                    }
                                    // The show callback fires even when no ad info is supplied;
                                    // only the log depends on it.
                                    callInterstitialShow();
                                }
                                
                                @Override
                                public void onInterstitialAdClose(ATAdInfo entity) {
                                    Log.e(TurboCustomInit.TAG, "onInterstitialAdClose onAdClosed");
                                    callInterstitialClosed();
                                }
                                
                                // Video start and end are ignored, and video errors are only
                                // logged.
                                @Override
                                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                                }
                                
                                @Override
                                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                                }
                                
                                @Override
                                public void onInterstitialAdVideoError(AdError adError) {
                                    if (adError != null) {
                                        Log.e(TurboCustomInit.TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                                    }
                                }
                            });
                        }
                        mInterstitialAd.load();
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    
    @Override
    public void showAd(final Activity activity) {
        Log.i(TurboCustomInit.TAG, "turboInterstitialLoader 自定义的showAd");
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // If no load has run yet or the ad is not ready, the show request does nothing and
                // no callback is sent.
                if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                    mInterstitialAd.show(activity, "");
                }
            }
        });
    }
    

}
