/*
 * Runs the reward video flow. Once AdSdkHelper init succeeds, loadAd requests a reward video for a
 * slot built from bidItem and requestId, with this loader as the SDK listener.
 * onRewardVideoLoadSuccess keeps the ad, attaches a RewardAdListenerAdapter that forwards playback
 * and reward events to the RewardVideoEvent callback, and reports the eCPM through notifyLoaded.
 * reportResult, showAd and destroy act on the stored rewardVideoAd, and each skips its work while
 * that ad is null.
 */
package com.selvavio.sa.ads;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.reward.StarsRewardVideoAd;
import com.selvavio.sa.ad.base.RewardAdLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.reward.RewardVideoEvent;

import java.lang.ref.SoftReference;

/**
 * SDK包装类本地将励视频加载类
 */
public class NativeLoader extends RewardAdLoaderBase implements StarsAdManage.StarsRewardVideoListener {
    /**
     * RewardAdListenerAdapter reads this callback to deliver close, skip, completion and reward
     * events.
     */
    public final RewardVideoEvent callback;
    public AdSlot adSlot;
    /**
     * Shadows the inherited requestId and is filled from NativeLoader.super.requestId when the
     * request is made.
     */
    public String requestId;
    public StarsRewardVideoAd rewardVideoAd;

    public NativeLoader(SoftReference<Activity> reference, RewardVideoEvent event) {
        super(reference, event);
        this.callback = event;
    }

    @Override
    public void reportResult(boolean win, AdResult adResult) {
        try {
            if (null != rewardVideoAd) {
                if (win) {
                    rewardVideoAd.biddingWin(String.valueOf(adResult.score));
                } else {
                    rewardVideoAd.biddingLoss(AdSdkHelper.getLossCode(adResult.lossFlag)
                            , String.valueOf(adResult.score));
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void destroy() {
        try {
            if (null != rewardVideoAd) {
                rewardVideoAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void loadAd() {
        // An init failure goes straight to notifyError and no request is made.
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {
            @Override
            public void onFail(String code, String msg) {
                notifyError(StarsAdError.parseErr(code, msg));
            }

            @Override
            public void onSuccess() {
                try {
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    // Without a manager nothing is requested, so no load callback follows.
                    if (null != manage) {
                        requestId = NativeLoader.super.requestId;
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem)).build();
                        adSlot.setReqId(requestId);
                        // NativeLoader.this is needed because a plain this here is the
                        // InitResultListener.
                        manage.loadRewardVideoAd(adSlot, getActivity(), NativeLoader.this);
                    }
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }
        });
    }

    @Override
    public void showAd() {
        try {
            if (null != rewardVideoAd) {
                // The ad is shown in the activity fetched at show time; before a load succeeds
                // nothing happens.
                rewardVideoAd.showAd(getActivity());
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onRewardVideoCached(StarsRewardVideoAd starsRewardVideoAd) {

    }

    @Override
    public void onRewardVideoLoadSuccess(StarsRewardVideoAd starsRewardVideoAd) {
        try {
            this.rewardVideoAd = starsRewardVideoAd;
            // The adapter receives the ad itself as well as this loader, so it reads the eCPM from
            // the ad it was built for.
            rewardVideoAd.setRewardAdListener(new RewardAdListenerAdapter(this, starsRewardVideoAd));
        } catch (Throwable e) {
            SALog.e(e);
        }

        // notifyLoaded sits outside the try above, so it runs even when storing the ad or
        // attaching the listener failed.
        notifyLoaded(starsRewardVideoAd.getECPM());
    }

    @Override
    public void onRewardVideoLoadFail(StarsAdError starsAdError) {
        try {
            notifyError(StarsAdError.parseErr(starsAdError.getCode()
                    , starsAdError.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}
