/*
 * Adapts a WindMill interstitial ad to the mediation interstitial loader. load builds a
 * WMInterstitialAd once on a pool thread and starts loading it. The listener turns WindMill load,
 * show, click and close events into the base class's call* callbacks, and showAd displays the ad
 * on the UI thread once it is ready. The mInterstitialAd field is shared by the pool thread, the
 * SDK callbacks and showAd, so showAd has nothing to show until load has run.
 */
package com.evlavio.main.tb.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evlavio.main.tb.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏(全屏)广告适配
 */
public class TurboCustomInterstitialLoader extends MediationCustomInterstitialLoader {
    /**
     * Created on the first load and reused by later loads; stays null if the context is not an
     * Activity.
     */
    public WMInterstitialAd mInterstitialAd;

    /**
     * Bidding type 1 is treated as client bidding, where load success must carry a price; other
     * types report success without one.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try{Utils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try{
                // Only the first call builds the ad and attaches the listener; later calls go
                // straight to loadAd on the existing instance, with the user ID from that first
                // call.
                if (mInterstitialAd == null) {
                    String userId = "" ;
                    if(adSlot != null){
                        userId = adSlot.getUserID();
                    }
                    // The ad needs an Activity; any other context, or null, fails the load with
                    // code 0 and returns before loadAd, which would otherwise act on a null field.
                    if (context instanceof Activity) {
                        Map<String, Object> options = new HashMap<>();
                        mInterstitialAd = new WMInterstitialAd((Activity) context,
                                new WMInterstitialAdRequest(serviceConfig.getADNNetworkSlotId(), userId, options));

                        mInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdLoadSuccess(String placementId) {

                                Log.e(TurboCustomInit.TAG, "onInterstitialAdLoadSuccess onInterstitialAdLoad " + isClientBidding());
                                // Success is reported only when the ad says it is ready; otherwise
                                // the callback returns without telling the mediation layer
                                // anything.
                                if (mInterstitialAd.isReady()) {
                                    if (isClientBidding()) {

                                        // In client bidding the bid comes from the first cached
                                        // ad; with no cached ads no success is reported at all.
                                        if (mInterstitialAd.checkValidAdCaches() != null && mInterstitialAd.checkValidAdCaches().size() > 0) {

                                            AdInfo windAdInfo = mInterstitialAd.checkValidAdCaches().get(0);
                                            // The eCPM string is parsed and scaled by
                                            // Utils.convert; for example "10" with a convert of
                                            // 0.5 gives 5.0, and a negative result is clamped to 0
                                            // below.
                                            double price =  Double.parseDouble(windAdInfo.geteCPM()) * Utils.convert;

                                            if(price < 0){//当价格上报是负数，设置为0
                                                price = 0;
                                            }
                                            callLoadSuccess(price);
                                        }
                                    } else {

                                        callLoadSuccess();
                                    }
                                }
                            }

                            @Override
                            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                                Log.e(TurboCustomInit.TAG, "onInterstitialAdLoadFail:" + error.getMessage());
                                callLoadFail(error.getErrorCode(), error.getMessage());
                            }

                            @Override
                            public void onInterstitialAdPlayStart(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "onInterstitialAdShow onAdShow" + adInfo.getNetworkName());
                                callInterstitialShow();
                            }

                            // Play errors and play end are not forwarded to the mediation layer.
                            @Override
                            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                            }

                            @Override
                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                            }

                            @Override
                            public void onInterstitialAdClicked(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "onInterstitialAdClicked  onAdClicked");
                                callInterstitialAdClick();
                            }

                            @Override
                            public void onInterstitialAdClosed(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "onInterstitialAdClose onAdClosed");
                                callInterstitialClosed();
                            }

                        });
                    } else {
                        callLoadFail(0,
                                "context is null or context not instanceof Activity");
                        return;
                    }
                }
                mInterstitialAd.loadAd();
                }catch (Throwable ignored){}
            }
        });}catch (Exception ignored){}
    }


    @Override
    public void showAd(final Activity activity) {
        Log.i(TurboCustomInit.TAG, "turboInterstitialLoader 自定义的showAd");
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // A call before load completes, or after a failed load, does nothing.
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    mInterstitialAd.show(activity, null);
                }
            }
        });
    }

}
