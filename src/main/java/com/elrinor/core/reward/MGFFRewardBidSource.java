/*
 * Adapts one reward-video ad slot of a third-party ad SDK to the AllBidSource contract used by
 * AdBidManager. loadADFun first records the bid callback and ad metadata. It then waits for
 * MGFFInitManager to finish SDK setup and requests an ad sized to the full screen in dp. The load
 * listener stores the loaded ad and its eCPM and reports that eCPM as the bid. Later the caller
 * sets an AdEventCallback and calls show, which wires SDK interaction events to that callback,
 * while isReady, getPrice and destroy read the fields the listener filled.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgRewardVideoAd;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public class MGFFRewardBidSource implements AllBidSource {

    public final String appId, slotId, appKey;
    public AdInfoBean adInfo;

    /**
     * Replaced on every loadADFun call; the load listener reports the bid outcome through it, and
     * a null callback makes that outcome go unreported.
     */
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Receives show-time events; while it is null, those events are only logged.
     */
    public AdEventCallback eventCallback;
    public PtgRewardVideoAd rewardVideoAd;
    /**
     * The eCPM of the last loaded ad, reported as its bid; 0.0 until a load succeeds.
     */
    public double price;
    /**
     * Built from the runtime class name; it serves as the log tag and as the name reported to the
     * bid manager.
     */
    public final String adName = "MGSDK " + this.getClass().getSimpleName();

    public MGFFRewardBidSource(String appId, String slotId,String  appKey) {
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
        // Clearing the field after destroy makes isReady return false and lets a second destroy
        // call skip the SDK object.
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
        // Needs both a stored ad and the SDK's own readiness check, so a loaded ad still reports
        // false whenever the SDK says it is not ready.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            ready = true;
        }
        return ready;
    }
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        // Metadata is rebuilt on each load, before init, so adInfoBean describes the latest
        // request even if that load later fails.
        adInfo = new AdInfoBean(slotId, AdChannel.fw,
                appId, PtgAdSdk.getConfig().getSdkVersionName(), CacheMediaPlayerHelper.getContextInfo(context),CacheMediaPlayerHelper.getContextExtra(context));
        // Real screen pixels are converted to dp because the slot's accepted template size is
        // given in dp; for example 1080x2400 px at density 3 gives 360x800 dp.
        float screenRealWidth = ScreenUtils.getScreenRealWidth(context);
        float screenRealHigh = ScreenUtils.getScreenRealHeight(context);
        float p2d_w = ScreenUtils.px2dp(screenRealWidth);
        float p2d_h = ScreenUtils.px2dp(screenRealHigh);

        // The slot is built and the request sent only inside the init callback, so no load starts
        // before the SDK is initialized; the dp sizes above are captured by the lambda.
        MGFFInitManager.getInstance().initSDK(context, appId,appKey, () -> {
            // 广告位配置
            AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    // 期望的模板广告大小，单位dp
                    .setExpressViewAcceptedDpSize(p2d_w, p2d_h)
                    .build();

            // A fresh listener is made per request, but all results land on this instance's shared
            // fields.
            PtgAdSdk.get().loadRewardVideoAd(context, slot, buildSplashAdListener());
        });
    }
    private PtgAdNative.RewardVideoAdListener buildSplashAdListener() {
        return new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.error(adName,  "激励视频广告加载失败" + message);
                // Packs the SDK error code and message into an exception so the bid manager can
                // count this source as failed.
                if(bidCallback!=null) bidCallback.onError(new RuntimeException("code = " + code + ", message = " + message));

            }

            // Early load and cache callbacks are ignored; only onRewardVideoAdLoaded stores the ad
            // and reports a bid.
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached(PtgRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoaded(PtgRewardVideoAd ptgRewardVideoAd) {
                // A null ad leaves the previous state as it was and reports neither success nor
                // error for this load.
                if(ptgRewardVideoAd == null) {

                    return;
                }
                rewardVideoAd = ptgRewardVideoAd;
                // The eCPM becomes this source's price and is passed straight to onSuccess as the
                // bid.
                price = ptgRewardVideoAd.getEcpm();
                if(bidCallback!=null) bidCallback.onSuccess(price);
            }
        };
    }
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
    @Override
    public void show(Activity activity, ViewGroup adViewLayout) {
        // The interaction listener is attached just before showing, so events reach whichever
        // eventCallback is set at that moment; show relies on a prior successful load because it
        // dereferences rewardVideoAd.
        rewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow(RewardInfo info) {
                if(eventCallback!=null) eventCallback.onShow();
                LogUtil.debug(adName, "广告成功展示");
            }
            @Override
            public void onAdClick(RewardInfo info) {
                if(eventCallback!=null) eventCallback.onClick();
                LogUtil.debug( adName, "广告点击");
            }
            @Override
            public void onAdClose(RewardInfo info) {
                LogUtil.debug(adName, "广告关闭");
                if(eventCallback!=null) eventCallback.onDismiss();
            }
            @Override
            public void onAdEnd(RewardInfo info) {
                // Play-end and reward are separate events here, so a caller can tell a finished
                // video from a granted reward.
                LogUtil.debug(adName, "视频播放完成 info = " + info.toString());
                if(eventCallback!=null) eventCallback.onRewardedVideoAdPlayEnd();

            }
            @Override
            public void onAdReward(RewardInfo info) {
                if(eventCallback!=null) eventCallback.onReward();
                LogUtil.debug( adName, "用户已完成奖励时间的观看");
            }
            // Cache and video-error events are only logged and are not forwarded to eventCallback.
            @Override
            public void onAdVideoCache() {
                LogUtil.debug(adName, "视频开始playing");
            }
            @Override
            public void onVideoError() {
                LogUtil.debug( adName, "视频发生错误" );
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
