/*
 * Wraps an ATInterstitial so the mediation layer can load and show interstitials. The first load
 * creates the ad and its listener on a pool thread, and every later load only calls load again on
 * that same ad. The listener reports load success or failure, clicks, shows and closes back
 * through the base class. showAd shows the cached ad on the UI thread only if it is ready. Under
 * bidding type 1, a successful load carries a price from the top ad info.
 */
package com.evlavio.main.adn.tk.adapter;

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
     * Created once per loader and reused by every later load.
     */
    public ATInterstitial mInterstitialAd;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        //这个方法用来进行广告信息的获取，在此方法中如果调用到callLoadSuccess(),则表示广告能够正常获取；若调用了callLoadFail(),则表示广告没有获取成功
        try {
            // Both the scheduling and the pool task sit inside catch blocks that discard errors,
            // so a failure there yields neither callLoadSuccess nor callLoadFail.
            Utils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The null check keeps a single ad object and a single listener per
                        // loader, so repeated loads do not attach extra listeners.
                        if (mInterstitialAd==null){
                            mInterstitialAd = new ATInterstitial(context,Utils.toHexId(serviceConfig.getADNNetworkSlotId()));
                            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                                @Override
                                public void onInterstitialAdLoaded() {
                                    try {
                                        // Success is reported only when isAdReady is true; if it
                                        // is false, nothing is reported for this load.
                                        if (mInterstitialAd.isAdReady()) {
                                            if (isClientBidding()) {
                                                // Priced the same way as the banner: top-ad eCPM
                                                // times Utils.convert times 100, floored at 0, so an
                                                // eCPM of 0.5 becomes 50 times Utils.convert.
                                                double ecpm = mInterstitialAd.checkAdStatus().getATTopAdInfo().getEcpm() * Utils.convert * 100;
                                                if (ecpm < 0) ecpm = 0;
                                                callLoadSuccess(ecpm);
                                                return;
                                            }
                                            callLoadSuccess();
                                        }
                                    }catch (Throwable throwable){
                                        // Any exception while reading readiness or price becomes a
                                        // failure with the fixed code 2003.
                                        Log.e(TurboCustomInit.TAG,"Interstitial      loadFail");
                                        callLoadFail(Integer.parseInt("2003"),"loadFail");
                                    }
                                }
                                @Override
                                public void onInterstitialAdLoadFail(AdError adError) {
                                    // A null error is ignored, so no failure is reported in that
                                    // case.
                                    if (adError!=null){
                                        Log.e(TurboCustomInit.TAG,"onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                                        callLoadFail(Integer.parseInt(adError.getCode()),adError.getFullErrorInfo());
                                    }

                                }
                                @Override
                                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                    Log.e(TurboCustomInit.TAG,"onInterstitialAdClicked  onAdClicked");
                                    callInterstitialAdClick();
                                }
                                @Override
                                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                    if (atAdInfo!=null){
                                        Log.e(TurboCustomInit.TAG,"onInterstitialAdShow onAdShow"+atAdInfo.getNetworkName());
                                    }
                                    // The show is forwarded even when the ad info is null; only
                                    // the log line needs that info.
                                    callInterstitialShow();
                                }

                                @Override
                                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                    Log.e(TurboCustomInit.TAG,"onInterstitialAdClose onAdClosed");
                                    //广告关闭的时候调用
                                    callInterstitialClosed();
                                }

                                @Override
                                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                                }

                                @Override
                                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                                }

                                @Override
                                public void onInterstitialAdVideoError(AdError adError) {
                                    if (adError!=null){
                                        Log.e(TurboCustomInit.TAG,"onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                                    }

                                }
                            });

                        }
                        // Runs on every load call, including calls that reuse an existing ad.
                        mInterstitialAd.load();
                    }catch (Throwable throwable){
                    }
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //若sdk存在广告是否准备好的判断的机制，集成时必须要重写该方法
        return super.isReadyCondition();
    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TurboCustomInit.TAG,"turboInterstitialLoader 自定义的showAd");
        // Showing is posted to the UI thread through Utils; if the ad is missing or not ready, the
        // call does nothing.
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd!=null&&mInterstitialAd.isAdReady()){
                    mInterstitialAd.show(activity,"");
                }
            }
        });
    }

}
