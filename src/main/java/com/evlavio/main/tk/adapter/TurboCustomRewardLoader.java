/*
 * Bridges an AnyThink rewarded video into the mediation SDK's custom reward loader. load builds an
 * ATRewardVideoAd on the main thread, keeps it in mRewardVideoAd, and installs a listener that
 * turns each AnyThink event into the matching call* callback of the base class. isReadyCondition
 * and showAd both read that same field, so they see an ad only after load has run; until then
 * readiness reports not ready and showAd does nothing. In client bidding the load success carries
 * a price built from the top ad's eCPM and the shared Utils.convert factor; otherwise success is
 * reported without a price.
 */
package com.evlavio.main.tk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TurboCustomRewardLoader extends MediationCustomRewardVideoLoader{
    /**
     * Written on the main thread by load and read on a pool thread by isReadyCondition and again
     * in showAd; it stays null until load has run.
     */
    public ATRewardVideoAd   mRewardVideoAd;

    /**
     * A bidding type of 1 counts as client bidding; any other value takes the waterfall branch in
     * onRewardedVideoAdLoaded.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on the shared pool, and the caller waits at most 500 ms for the
        // answer.
        Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // A timeout, an interruption or an exception thrown inside call all land in the catch
            // below, so every failure path reports not ready instead of blocking or throwing.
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
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try{
            // Called off the main thread, this posts the work, so load returns before the ad
            // object exists; called on the main thread, it runs inline.
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Any throw while creating, configuring or loading the ad is swallowed by the
                    // empty catch, so the mediation side gets no failure callback for that load.
                    try {
                        Log.e(TurboCustomInit.TAG, "TurboCustomRewardLoader:--------load ");
                        // The network slot id is expected in decimal and is passed as hex, for
                        // example "255" becomes "ff"; a non-numeric id yields an empty string.
                        mRewardVideoAd = new ATRewardVideoAd(context, Utils.toHexId(mediationCustomServiceConfig.getADNNetworkSlotId()));
                        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                try{
                                    if (isClientBidding()) {//bidding
                                        // Example: a top eCPM of 2.5 with convert 0.8 gives 2.5 ×
                                        // 0.8 × 100 = 200, which is passed to callLoadSuccess; a
                                        // negative result is clamped to 0.
                                        double ecpm = mRewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm() * Utils.convert * 100;
                                        if (ecpm < 0){
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {//waterfall
                                        callLoadSuccess();
                                    }

                                }catch (Throwable e){
                                    Log.e(TurboCustomInit.TAG, "reward      loadFail");
                                    // Any throw while reading the price, such as a null status or
                                    // null top ad info, is reported as load failure code 2003
                                    // instead of a success.
                                    callLoadFail(Integer.parseInt("2003"), "loadFail");
                                }
                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError errorCode) {
                                // A null error produces no callback at all, so the mediation side
                                // hears neither success nor failure for this load.
                                if (errorCode != null){
                                    callLoadFail(Integer.parseInt(errorCode.getCode()),errorCode.getFullErrorInfo());
                                    Log.e(TurboCustomInit.TAG, "onRewardedVideoAdFailed:"+errorCode.getFullErrorInfo());
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                                if (errorCode != null){
                                    Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayFailed:"+errorCode.getFullErrorInfo());
                                }
                                // The play failure is forwarded even when errorCode is null; only
                                // the log line depends on it.
                                callRewardVideoError();
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onReward(ATAdInfo entity) {
                                try {
                                    Log.e(TurboCustomInit.TAG, "onReward success:");
                                    // Amount and name come from the slot the mediation SDK passed
                                    // to load, not from the AnyThink event; without a slot or
                                    // mediation slot they fall back to 0 and an empty string.
                                    final float amount = adSlot != null && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardAmount() : 0;
                                    final String name = adSlot != null && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardName() : "";
                                    callRewardVideoRewardVerify(new MediationRewardItem() {
                                        @Override
                                        public boolean rewardVerify() {
                                            // Every reward event is reported as verified; this
                                            // adapter makes no check of its own.
                                            return true;
                                        }

                                        @Override
                                        public float getAmount() {
                                            return amount;
                                        }

                                        @Override
                                        public String getRewardName() {
                                            return name;
                                        }

                                        @Override
                                        public Map<String, Object> getCustomData() {
                                            return null;
                                        }
                                    });
                                }catch (Throwable e){
                                    // A failure while building or delivering the reward is only
                                    // logged; no error callback follows.
                                    Log.e(TurboCustomInit.TAG, "reward     onReward rewardVerify fail");
                                }

                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                                Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayClicked  onAdClicked");
                                callRewardVideoAdClick();
                            }
                        });
                        // These defaults are sent only when the slot is null or its user id or
                        // user data is null.
                        String userId = "test_userid_001";
                        String userData = "test_userdata_001";
                        if (adSlot != null){
                            if (adSlot.getUserID() != null){
                                userId = adSlot.getUserID();
                            }
                            if (adSlot.getUserData() != null){
                                userData = adSlot.getUserData();
                            }
                        }
                        // The user id and custom data are handed to AnyThink as local extras under
                        // user_id and user_custom_data before load is called, so they apply to
                        // this request.
                        Map<String, Object> localMap = new HashMap<>();
                        localMap.put("user_id", userId);
                        localMap.put("user_custom_data", userData);
                        mRewardVideoAd.setLocalExtra(localMap);
                        mRewardVideoAd.load();
                    }catch (Throwable e){}


                }
            });

        }catch (Exception ignored){}
    }



    @Override
    public void onDestroy() {
        // The lifecycle hooks only log; they neither release nor pause mRewardVideoAd.
        Log.d("TMe custom", "onDestroy");
    }

    @Override
    public void onPause() {
        Log.d("TMe custom", "onPause");
    }

    @Override
    public void onResume() {
        Log.d("TMe custom", "onResume");
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Bid results go straight to the base class; the AnyThink ad is not told whether it won or
        // at what price.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }


    @Override
    public void showAd(Activity context) {
        if (mRewardVideoAd != null) {
            // Shows with a fixed scenario string and does not check readiness first; if load never
            // ran, the call is skipped without any callback.
            mRewardVideoAd.show(context, "your scenarioID");
        }
    }


}
