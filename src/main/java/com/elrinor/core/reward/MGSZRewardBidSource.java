/*
 * Wraps one rewarded-video slot of an ad SDK as an AllBidSource so that AdBidManager can bid it
 * against other channels. loadADFun keeps the bid callback and slot metadata. Once the channel SDK
 * is initialised, it creates and loads a RewardedAdImpl that reports through the shared
 * rewardListener. A completed load answers the bid with the ad's own price, and a failed load
 * answers it with an error. Show, click, play, reward and close events go to the AdEventCallback
 * and are dropped while none is set.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.SdkManager;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;

import ads.RewardedAdImpl;
import app.ads.RewardedAdListener;
import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * 类描述：所有的广告渠道 都会对接 AllBidSource
 */
public final class MGSZRewardBidSource implements AllBidSource {
    /**
     * Stays null until the SDK init callback in loadADFun runs, and is nulled again by destroy;
     * isReady and the load listener both test for that.
     */
    public RewardedAdImpl rewardAd;
    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public final String adName;
    public final String appId;
    public final String slotId;
    public double price;
    public AdInfoBean adInfo;
    public RewardedAdListener rewardListener = new RewardedAdListener() {
        @Override
        public void onRewardedAdCached() {
            LogUtil.log(adName, "onRewardAdLoadCached: ");
        }

        @Override
        public void onRewardedAdShown() {
            LogUtil.log(adName, "onRewardAdShow: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onRewardedAdSkipped() {
            // A skip is forwarded as the play-end event, the only source of that event in this
            // listener.
            LogUtil.log(adName, "onRewardAdPlayEnd: ");
            if (eventCallback != null) {
                eventCallback.onRewardedVideoAdPlayEnd();
            }

        }

        @Override
        public void onRewardedAdLoaded() {
            // A load that finishes after destroy finds rewardAd null and produces no bid.
            if (rewardAd == null) {
                return;
            }

            // The price is stored before the callback, so getPrice matches the value that was bid
            // from here on.
            price = rewardAd.getPrice();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onRewardedAdExposed() {
            LogUtil.log(adName, "onRewardAdPlayStart: ");
            if (eventCallback != null) {
                eventCallback.onRewardVideoPlayStart();
            }
        }

        @Override
        public void onRewardedAdShowFailed(AdError adError) {
            LogUtil.log(adName, "onRewardAdShowError: ");
            if (eventCallback != null) {
                // A failed show is reported as a dismiss, closing the ad from the caller's side
                // instead of raising a separate error event.
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onRewardedAdLoadFailed(AdError adError) {
            // A load error is logged and fails the bid.
            LogUtil.log(adName, "onRewardAdLoadError: ");
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onRewardedAdClicked() {
            LogUtil.log(adName, "onRewardAdClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            LogUtil.log(adName, "onRewardAdClosed: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onRewardVerify() {
            LogUtil.log(adName, "onRewardVerify: ");
            if (eventCallback != null) {
                eventCallback.onReward();
            }
        }
    };

    public MGSZRewardBidSource(String appID, String slotId) {
        this.adName = "MGSDK " + MGSZRewardBidSource.class.getSimpleName();
        this.appId = appID;
        this.slotId = slotId;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.bidCallback = callback;
        // The metadata is built before init, so adInfoBean is non-null after any loadADFun call
        // even if the load later fails.
        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, SdkManager.getVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            // request for this slot
            AdRequest adRequest = new AdRequest.Builder()
                    .setSlotId(slotId)
                    .build();
            rewardAd = new RewardedAdImpl(adRequest, rewardListener);
            rewardAd.load();
        });
    }

    @Override
    public boolean isReady() {
        // False before the init callback has created the ad, after destroy, and while the SDK says
        // the ad is not ready.
        return rewardAd != null && rewardAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The container is not used and the SDK shows the ad from the activity; rewardAd must have
        // been created by loadADFun and not destroyed.
        rewardAd.show(activity);
    }

    @Override
    public void destroy() {
        // eventCallback is kept, so events from an ad still on screen keep reaching the caller.
        rewardAd = null;
        bidCallback = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }
}
