/*
 * Sets up and loads a rewarded-video ad for a placement, passing the user ID and custom data into
 * the slot as SDK user data and as the "gromoreExtra" mediation extra. The loaded ad lives in the
 * static RewardAdListener.mTTRewardVideoAd, which isAdReady, show and onDestory all read. Every
 * instance therefore works on the most recently loaded reward ad.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class MKRewardAd {
    public RewardAdListener mRewardAdListener;
    public TTAdNative adNativeLoader;
    public AdSlot adSlot;
    /**
     * These statics are never set by the constructor, whose parameters of the same names shadow
     * them.
     */
    public static String userId = "";
    public static String customData = "";

    public MKRewardAd(Context context, String placementId, String userId, String customData) {
        adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setOrientation(1)
                .setUserID(userId) // 用户id
                .setUserData(customData) // 透传字段
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra", customData)
                        .build())
                .setAdCount(1)
                .build();
        adNativeLoader = TruboAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Returns false when no ad is stored or the readiness check throws; the exception is printed,
     * not rethrown.
     */
    public boolean isAdReady() {
        try {
            if (RewardAdListener.mTTRewardVideoAd != null) {
                return RewardAdListener.mTTRewardVideoAd.getMediationManager().isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onDestory() {
        TTRewardVideoAd mTTRewardVideoAd = RewardAdListener.mTTRewardVideoAd;
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            RewardAdListener.mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    public void setAdListener(RewardAdListener mRewardAdListener) {
        this.mRewardAdListener = mRewardAdListener;
    }

    public void load() {
        adNativeLoader.loadRewardVideoAd(adSlot, mRewardAdListener);
    }

    /**
     * Attaches the interaction listener before showing, and throws if no reward ad has been
     * loaded, so check isAdReady first.
     */
    public void show(Activity activity) {
        RewardAdListener.mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdListener);
        RewardAdListener.mTTRewardVideoAd.showRewardVideoAd(activity);
    }


}
