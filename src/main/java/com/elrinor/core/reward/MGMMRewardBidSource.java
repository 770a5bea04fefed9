/*
 * Wraps a reward-video ad of a fifth SDK as an AllBidSource, with separate loading and rendering
 * stages. loadADFun stores the callback and metadata. Once MGMMInitManager finishes, it loads one
 * ad for the slot through a RewardVideoEventLoader bound to the shared loadListener. A successful
 * load stores the ad and bids its eCPM. The listener that forwards click, close, exposure and
 * reward events is attached only when the SDK reports a successful render, and show plays the
 * stored ad on the given activity.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.reward.RewardAdLoadListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.ad.reward.RewardVideoEventLoader;
import com.rennedex.core.utils.AdError;

import java.util.Map;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MGMMRewardBidSource implements AllBidSource {

    public final String appId, slotId;

    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public RewardVideoAd rewardVideoAd;
    public double price;
    public final String adName = "MGSDK " + this.getClass().getSimpleName();

    /**
     * Final and created with the instance, so every load reports into the same fields.
     */
    public final RewardAdLoadListener loadListener = new RewardAdLoadListener() {
        @Override
        public void onAdFail(RewardVideoAd adInfo, AdError error, int repeatCount) {
            LogUtil.error(adName, "onAdFail: "+ error.getMessage());
            if(bidCallback!=null) bidCallback.onError(new RuntimeException(String.valueOf(error)));
        }

        @Override
        public void onLoadSuccess(RewardVideoAd adInfo) {
            rewardVideoAd = adInfo;
            // The eCPM arrives as a string in the ad's data, so "15" becomes a bid of 15.0; a
            // non-numeric value throws before onSuccess.
            price = Double.parseDouble(rewardVideoAd.getData().getEcpm());
            if(bidCallback!=null) bidCallback.onSuccess(price);
        }

        @Override
        public void onRenderSuccess(RewardVideoAd adInfo) {

            // If rendering never succeeds, no listener is attached and eventCallback receives no
            // events from this ad.
            adInfo.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.debug(adName, "onAdClicked: ");
                    if(eventCallback!=null) eventCallback.onClick();
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(adName, "onAdClosed: ");
                    if(eventCallback!=null) eventCallback.onDismiss();
                }

                @Override
                public void onAdExposure() {
                    LogUtil.debug(adName, "onAdExposure: ");
                    if(eventCallback!=null) eventCallback.onShow();
                }

                @Override
                public void onReward(Map map) {
                    LogUtil.debug(adName, "onReward: ");
                    if(eventCallback!=null) eventCallback.onReward();
                }
            });

        }

        @Override
        public void onLoadFail(AdError error) {
            LogUtil.error(adName, "onLoadFail: "+ error.getMessage());
            if(bidCallback!=null) bidCallback.onError(new RuntimeException(String.valueOf(error)));
        }
    };

    public MGMMRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }
    @Override
    public void destroy() {
        // Only drops references; clearing bidCallback also keeps any later load callback from
        // reporting a bid, because every report checks for null.
        rewardVideoAd = null;
        bidCallback = null;
    }
    @Override
    public String getAdName() {
        return adName;
    }
    @Override
    public double getPrice() {
        return price;
    }
    @Override
    public String getSlotId() {
        return slotId;
    }
    @Override
    public boolean isReady() {
        boolean ready = false;
        if (rewardVideoAd != null && rewardVideoAd.isAdValid()) {
            ready = true;
        }
        return ready;
    }
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.ms,appId, AdSdk.getVersionName(),CacheMediaPlayerHelper.getContextInfo(context), CacheMediaPlayerHelper.getContextExtra(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // Requests exactly one ad, with the skip button left visible.
            MgmsAdSlot slot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();
            // A new loader is made per load and is not kept; results arrive only through
            // loadListener.
            RewardVideoEventLoader loader = new RewardVideoEventLoader(context, slot, loadListener);
            loader.loadAd();
        });
    }
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
    @Override
    public void show(Activity activity, ViewGroup adViewLayout) {
        // Plays the ad stored by the last successful load; the layout argument is unused.
        rewardVideoAd.showAd(activity);
    }
}
