/*
 * Wraps a reward-video slot of a second ad SDK as an AllBidSource. loadADFun stores the bid
 * callback and metadata, then waits for MGHXInitManager to report init. It then creates an
 * alliance ad object from the context and loads a muted reward ad for the slot. The shared
 * loadListener stores the returned ad, parses its eCPM string into price and reports that as the
 * bid. show attaches an interaction listener to the loaded ad but starts playback through
 * allianceAd, so both objects from the same load must be held.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.reward.SARewardVideoAd;
import com.obverex.api.reward.SARewardVideoAdInteractionListener;
import com.obverex.api.reward.SARewardVideoAdLoadListener;
import com.obverex.bean.RewardInfo;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public class MGHXRewardBidSource implements AllBidSource {

    public final String appId, slotId, appKey;
    public AdInfoBean adInfo;

    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public SARewardVideoAd rewardVideoAd;
    public double price;
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    /**
     * Created on each load inside the init callback and used by show to start playback; each new
     * load replaces it.
     */
    public SAAllianceAd allianceAd;


    public MGHXRewardBidSource(String appId, String slotId,String  appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }
    @Override
    public void destroy() {
        // Releases only the video ad; allianceAd stays until the next load replaces it.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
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
        // True once onRewardVideoAdLoad has stored a non-null ad, until destroy clears it.
        if (rewardVideoAd != null) {
            ready = true;
        }
        return ready;
    }
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        // Metadata is tagged with channel yt and rebuilt on every load.
        adInfo = new AdInfoBean(slotId, AdChannel.yt,
                appId, PtgAdSdk.getConfig().getSdkVersionName(), CacheMediaPlayerHelper.getContextInfo(context),CacheMediaPlayerHelper.getContextExtra(context));

        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams rewardAdParams = new SAAllianceAdParams();
            // 填写你的 PosId
            rewardAdParams.setPosId(slotId);
            // 静音
            rewardAdParams.setMute(true);
            rewardAdParams.setUserId("此处填写UserId");
            rewardAdParams.setExtraInfo("此处填写额外信息");
            // The context is cast to Activity, so loadADFun must receive an Activity here; any
            // other Context type throws ClassCastException inside the init callback.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity)context);
            allianceAd.loadSARewardAd(rewardAdParams, loadListener);
        });
    }
    /**
     * One listener instance serves every load of this source and writes to the shared fields.
     */
    public SARewardVideoAdLoadListener loadListener = new SARewardVideoAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // A load error is logged and fails the bid.
            LogUtil.error(adName,  "广告加载失败，code = " + code + ", message = " + message);
            if(bidCallback!=null) bidCallback.onError(new RuntimeException(adName + " load error, code = " + code + ", message = " + message));
        }

        @Override
        public void onResourceLoad() {
            LogUtil.debug(adName, "onResourceLoad");
        }

        @Override
        public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
            // A null ad is logged, but no bid callback fires for this load.
            if(saRewardVideoAd == null) {
                LogUtil.error(adName, "广告加载失败");
                return;
            }
            rewardVideoAd = saRewardVideoAd;

            // The SDK gives eCPM as a string, so "12.5" becomes a bid of 12.5; a null or
            // non-numeric value throws here, before onSuccess runs.
            price = Double.parseDouble(rewardVideoAd.getECPM());
            if(bidCallback!=null) bidCallback.onSuccess(price);
        }
    };
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
    @Override
    public void show(Activity activity, ViewGroup adViewLayout) {
        // Show, click, close, video completion and reward verification are forwarded; video errors
        // are only logged.
        rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener(){
            @Override
            public void onAdShow() {
                if(eventCallback!=null) eventCallback.onShow();
                LogUtil.debug(adName, "广告成功展示");
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(adName, "广告点击");
                if(eventCallback!=null) eventCallback.onClick();
            }

            @Override
            public void onAdClose() {

                LogUtil.debug(adName, "广告关闭");
                if(eventCallback!=null) eventCallback.onDismiss();
            }

            @Override
            public void onVideoComplete() {

                LogUtil.debug(adName, "视频播放完成");
                if(eventCallback!=null) eventCallback.onRewardedVideoAdPlayEnd();
            }

            @Override
            public void onVideoError() {

                LogUtil.error(adName, "视频发生错误");
            }

            @Override
            public void onRewardVerify(RewardInfo rewardInfo) {
                LogUtil.debug(adName, "用户已完成奖励时间的观看");
                if(eventCallback!=null) eventCallback.onReward();
            }
        });
        // Playback starts on allianceAd rather than on rewardVideoAd, so the alliance object from
        // the same load must still be held.
        allianceAd.showRewardAd(activity);
    }
}
