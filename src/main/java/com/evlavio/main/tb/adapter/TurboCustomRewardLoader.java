/*
 * Adapts a WindMill rewarded video ad to the mediation reward loader. load builds a fresh
 * WMRewardAd on the UI thread, passing the slot's user ID and user data, and its listener maps
 * WindMill load, play, reward, close and click events onto the base class's callbacks.
 * isReadyCondition checks readiness on a pool thread with a 500 ms limit, and showAd plays the ad
 * on the UI thread. The mRewardVideoAd field is shared by these paths and is replaced on each
 * load.
 */
package com.evlavio.main.tb.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.evlavio.main.tb.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 激励视频广告适配
 */
public class TurboCustomRewardLoader extends MediationCustomRewardVideoLoader {

    /**
     * Replaced on every successful build; showAd and isReadyCondition act on whichever instance
     * was built last.
     */
    public WMRewardAd mRewardVideoAd;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try{
            // The whole build-and-load sequence runs inside one UI-thread task, whereas the
            // interstitial loader uses the thread pool.
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {try{
                    Log.e(TurboCustomInit.TAG, "TurboCustomRewardLoader:--------load " + serviceConfig.getADNNetworkSlotId());
                    String userId = "" ;
                    // The empty defaults keep the request valid when no slot is given; the user
                    // data is forwarded under the "user_custom_data" option key.
                    String userData = "" ;
                    if(adSlot!=null){
                        userId = adSlot.getUserID();
                        userData = adSlot.getUserData();
                    }

                    // A non-Activity or null context fails the load with code 0 and returns before
                    // loadAd; the field then keeps its previous value.
                    if (context instanceof Activity) {
                        final Map<String, Object> options = new HashMap<>();
                        options.put("user_custom_data", userData);
                        mRewardVideoAd = new WMRewardAd((Activity) context,
                                new WMRewardAdRequest(serviceConfig.getADNNetworkSlotId(),
                                        userId, options));
                        // Attached to the new instance before loadAd, so every callback of this
                        // load reaches this loader.
                        mRewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
                            @Override
                            public void onVideoAdLoadSuccess(String placementId) {// 广告load成功
                                Log.e(TurboCustomInit.TAG, "onVideoAdLoadSuccess " + isClientBidding());
                                // A not-ready ad reports nothing. In client bidding the first
                                // cached ad's eCPM times Utils.convert becomes the bid, clamped at
                                // 0, and with no cached ads nothing is reported either.
                                if (mRewardVideoAd.isReady()) {
                                    if (isClientBidding()) {
                                        if (mRewardVideoAd.checkValidAdCaches() != null && mRewardVideoAd.checkValidAdCaches().size() > 0) {

                                            AdInfo windAdInfo = mRewardVideoAd.checkValidAdCaches().get(0);

                                            // Example: an eCPM of "-3" with a positive convert
                                            // gives a negative price, so 0 is passed to
                                            // callLoadSuccess.
                                            double price =  Double.parseDouble(windAdInfo.geteCPM()) * Utils.convert;
                                            // 当价格上报是负数，设置为0
                                            if(price < 0){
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
                            public void onVideoAdLoadError(WindMillError error, String placementId) {
                                callLoadFail(error.getErrorCode(), error.getMessage());
                                Log.e(TurboCustomInit.TAG, "onRewardedVideoAdFailed:" + error.getMessage());
                            }

                            // Play start maps to the show callback, and play end maps to
                            // completion, separately from the reward callback below.
                            @Override
                            public void onVideoAdPlayStart(final AdInfo adInfo) {
                                callRewardVideoAdShow();
                            }

                            // The failure goes to the mediation layer without the WindMill error
                            // code or message.
                            @Override
                            public void onVideoAdPlayError(WindMillError error, String placementId) {
                                Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayFailed:" + error.getMessage());
                                callRewardVideoError();
                            }

                            @Override
                            public void onVideoAdPlayEnd(AdInfo adInfo) {
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo windRewardInfo) {
                                Log.e(TurboCustomInit.TAG, "onReward success:");
                                // The reward amount and name come from the mediation ad slot, not
                                // from windRewardInfo; with no slot or no mediation slot they fall
                                // back to 0 and "".
                                final float finalAmount =
                                        (adSlot != null && adSlot.getMediationAdSlot() != null ?
                                                adSlot.getMediationAdSlot().getRewardAmount() : 0);

                                final String finalName =
                                        (adSlot != null && adSlot.getMediationAdSlot() != null ?
                                                adSlot.getMediationAdSlot().getRewardName() : "");

                                // The reported item always passes verification and carries no
                                // custom data.
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public float getAmount() {
                                        return finalAmount;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        return finalName;
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return true;
                                    }
                                });
                            }

                            @Override
                            public void onVideoAdClosed(final AdInfo adInfo) {
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onVideoAdClicked(final AdInfo adInfo) {
                                Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayClicked  onAdClicked");
                                // 视频点击
                                callRewardVideoAdClick();
                            }
                        });

                    } else {
                        callLoadFail(0,
                                "context is null or context not instanceof Activity");
                        return;
                    }

                    mRewardVideoAd.loadAd();
                }catch (Throwable ignored){}}
            });
        }catch (Exception ignored){}
    }

    /**
     * The result comes from the pool task; a timeout, interruption or task error is caught and
     * answered as not ready, and so is a null result.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // 在线程池中查询广告是否就绪，最多等待500毫秒
        final Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                if (null !=mRewardVideoAd && mRewardVideoAd.isReady() ) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });

        try {
            // Blocks the caller for up to 500 ms; for example, if the task has not finished within
            // that time a TimeoutException lands in the catch and AD_IS_NOT_READY is returned.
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
    public void showAd(final Activity activity) {
        Log.i(TurboCustomInit.TAG, "turboInterstitialLoader 自定义的showAd");
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if no ad was built or it is not ready yet.
                if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                    mRewardVideoAd.show(activity,null);
                }
            }
        });
    }

    /**
     * The lifecycle hooks only log; the ad instance is not released here.
     */
    @Override
    public void onDestroy() {
        Log.d("TMe custom","onDestroy");
    }

    @Override
    public void onPause() {
        Log.d("TMe custom","onPause");
    }

    @Override
    public void onResume() {
        Log.d("TMe custom","onResume");
    }



    /**
     * Delegates to the base class; the bid result is not passed on to the WindMill ad.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> biddingResult) {
        super.receiveBidResult(win,winnerPrice, loseReason, biddingResult);
    }
}
