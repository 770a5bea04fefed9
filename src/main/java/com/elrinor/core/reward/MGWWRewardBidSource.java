/*
 * Adapts one rewarded-video slot of an ad SDK to the AllBidSource contract used by AdBidManager.
 * loadADFun stores the bid callback and slot metadata. After the channel's SDK init with app id
 * and key, it loads a WMAdRewardVideo whose listener answers the bid with the ad's price or an
 * error. Playback, click, close and reward events go to the AdEventCallback when one is set.
 * destroy drops the video and bid callback, so later load results are ignored.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdRewardVideo;
import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;
import com.mgmobimw.common.bean.XAdRewardVideoAd;

import java.util.List;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * 类描述：所有的广告渠道 都会对接 AllBidSource
 */
public final class MGWWRewardBidSource implements AllBidSource {
    /**
     * Null until the init callback creates it and again after destroy; the load listener and
     * isReady check for that.
     */
    public WMAdRewardVideo rewardVideo;
    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public final String adName;
    public final String appId;
    public final String slotId;
    /**
     * Passed only to the SDK init, next to appId.
     */
    public final String appKey;
    public double price;
    public AdInfoBean adInfo;
    public XAdRewardVideoListener rewardVideoListener = new XAdRewardVideoListener() {
        @Override
        public void onRewardVideoLoad(int code, List<XAdRewardVideoAd> list) {
            // A load that arrives after destroy finds the video null and produces no bid; the code
            // and the ad list are not used.
            if (rewardVideo == null) {
                return;
            }
            price = rewardVideo.getPrice();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        // A failed load fails the bid.
        @Override
        public void onRewardVideoError(int code, String errorMsg) {
            if (bidCallback != null) {
                // The code and message are joined into the error text, e.g. code 5 with "no fill"
                // gives "code = 5, message = no fill".
                bidCallback.onError(new RuntimeException("code = " + code + ", message = " + errorMsg));
            }
        }

        @Override
        public void onRewardVideoCached(XAdRewardVideoAd ad) {
            // The cached event is only logged as a load step.
            LogUtil.log(adName, "onRewardAdLoadCached: ");
        }

        @Override
        public void onRewardedClosed(XAdRewardVideoAd ad) {
            LogUtil.log(adName, "onRewardAdClosed: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onSkippedVideo(XAdRewardVideoAd ad) {
            // A skip is only logged; no event reaches the caller.
            LogUtil.log(adName, "onRewardAdLoadCached: ");
        }

        @Override
        public void onVideoComplete(XAdRewardVideoAd ad) {
            // A full completion sends play end and then the reward, in that order; this listener
            // has no separate reward-verify callback, so the reward is tied to completion.
            LogUtil.log(adName, "onRewardAdPlayEnd: ");
            if (eventCallback != null) {
                eventCallback.onRewardedVideoAdPlayEnd();
            }
            LogUtil.log(adName,"onRewardVerify: ");
            if (eventCallback != null) {
                eventCallback.onReward();
            }
        }

        @Override
        public void onVideoPlay(XAdRewardVideoAd ad) {
            LogUtil.log(adName, "onRewardAdPlayStart: ");
            if (eventCallback != null) {
                eventCallback.onRewardVideoPlayStart();
            }
        }

        @Override
        public void onRewardBarShow(XAdRewardVideoAd ad) {
            LogUtil.log(adName, "onRewardAdShow: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onRewardBarClick(XAdRewardVideoAd ad) {
            LogUtil.log(adName, "onRewardAdClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }
    };

    public MGWWRewardBidSource(String appID, String slotId,String appKey) {
        this.adName = "MGSDK " + MGWWRewardBidSource.class.getSimpleName();
        this.appId = appID;
        this.slotId = slotId;
        this.appKey = appKey;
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
        // The metadata is built before init, so adInfoBean returns it even when the load later
        // fails.
        adInfo = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            WMAdSlot slot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setOrientation(2)
                    .builder();
            // The one shared listener is handed to each new video, so every load reports into the
            // current bid and event callbacks.
            rewardVideo = new WMAdRewardVideo(slot, rewardVideoListener);
            rewardVideo.load();
        });
    }

    @Override
    public boolean isReady() {
        // False before the init callback has created the video, after destroy, or while the SDK
        // reports it not ready.
        return rewardVideo != null && rewardVideo.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The container is ignored; a video must exist from loadADFun and must not have been
        // destroyed.
        rewardVideo.show(activity);
    }

    @Override
    public void destroy() {
        // eventCallback survives destroy, so events from a video already shown still reach the
        // caller.
        rewardVideo = null;
        bidCallback = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }
}
