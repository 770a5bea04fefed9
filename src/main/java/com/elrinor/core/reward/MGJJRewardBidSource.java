package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.RewardAdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Adapts a reward-video ad of a third SDK to AllBidSource, with one listener object handling both
 * the load result and playback events. loadADFun stores the callback and metadata and initializes
 * via MGJJInitManager with the application context. It then loads a muted ad that times out after
 * BidAdapterHelper.TIMEOUT. On load, the bid is the ad's eCPM when the SDK runs in bidding mode
 * and zero otherwise. Showing, readiness and destroy all go through the loaded TemplateAd's
 * controller proxy.
 */
public class MGJJRewardBidSource implements AllBidSource {

    public final String appId, slotId;

    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public TemplateAd templateAd;
    public double price;

    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    /**
     * Created with the instance and shared by every load, so it can be handed to the SDK from
     * inside the init callback.
     */
    public RewardAdListener rewardListener = new RewardAdListener() {
        @Override
        public void onAdLoaded(TemplateAd ad) {
            // The ad is stored before the price is worked out, so isReady and show can use it even
            // when the bid is zero.
            templateAd = ad;
            double md ;
            // Outside bidding mode every loaded ad is reported as onSuccess(0.0), whatever ad the
            // SDK returned.
            if (AdvistaSdk.getBidding())
                // 竞价模式，返回出价
                md = Utils.getECPMByType(ad);

            else
                // 非竞价模式
                md = 0;
            price = md;
            if(bidCallback!=null) bidCallback.onSuccess(price);
        }
        @Override
        public void onAdError(AdError error) {
            LogUtil.error(adName, "errorCode" + error.getErrorCode() +  " errorMsg" + error.getErrorMessage());

            // Load errors fail the bid and are not forwarded to eventCallback.
            if(bidCallback!=null) bidCallback.onError(new RuntimeException("code = " + error.getErrorCode() + ", message = " + error.getErrorMessage()));
        }
        @Override
        public void onAdShow(TemplateAd templateAd) {
            if(eventCallback!=null) eventCallback.onShow();
            LogUtil.debug(adName, "广告成功展示");
        }
        @Override
        public void onAdClose(TemplateAd templateAd) {
            if(eventCallback!=null) eventCallback.onDismiss();
            LogUtil.debug(adName, "广告关闭");
        }
        @Override
        public void onAdClick(TemplateAd templateAd) {
            if(eventCallback!=null) eventCallback.onClick();
            LogUtil.debug(adName, "广告点击");
        }
        @Override
        public void onAdVideoBarClick(TemplateAd templateAd) {

        }
        @Override
        public void onAdShowFailed(AdError error, TemplateAd ad) {
            LogUtil.error(adName, "广告展示失败");
            if(eventCallback!=null) eventCallback.onDismiss();
        }
        @Override
        public void onLandingPageOpen() {

        }
        @Override
        public void onLandingPageClose() {

        }


        // Skipping and completing the video both report play-end, so the caller cannot tell them
        // apart.
        @Override
        public void onSkippedVideo() {
            LogUtil.debug( adName, "广告跳过视频");
            if(eventCallback!=null) eventCallback.onRewardedVideoAdPlayEnd();
        }


        @Override
        public void onVideoCompletion() {
            if(eventCallback!=null) eventCallback.onRewardedVideoAdPlayEnd();
            LogUtil.debug( adName, "用户已完成奖励时间的观看");
        }

        // This reward callback is empty, and nothing else in this class calls
        // eventCallback.onReward.
        @Override
        public void onReward(RewardInfo rewardInfo) {

        }

    };

    public MGJJRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }
    @Override
    public void destroy() {
        if (templateAd != null) {
            // The ad is destroyed through its controller proxy, then the field is cleared so
            // isReady returns false.
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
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
        if (templateAd != null && templateAd.getAdControllerProxy().isReady()) {
            ready = true;
        }
        return ready;
    }
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.jt,
                appId, AdvistaSdk.geVersion(), CacheMediaPlayerHelper.getContextInfo(context),CacheMediaPlayerHelper.getContextExtra(context));
        // Initialization uses the application context, while the load below uses the original
        // context captured by the lambda.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // 创建加载参数 AdLoadParams
            AdLoadParams rewardLoadParams = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    // 静音
                    .setMute(true)
                    // 摇一摇关闭按钮
                    .setShakeButton(true)
                    // 设置加载超时时间
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT).build();

            // 拉取激励视频广告
            AdvistaSdk.getInstance().loadRewardVideoAd(context, rewardLoadParams, rewardListener);
        });
    }
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
    @Override
    public void show(Activity activity, ViewGroup adViewLayout) {
        // Playback goes through the controller proxy; the activity and layout arguments are not
        // passed to it.
        templateAd.getAdControllerProxy().showAd();
    }
}
