/*
 * Wraps a reward-video ad of a fourth SDK as an AllBidSource. After MGKKInitManager finishes init,
 * loadADFun builds a new rewarded-video object for the slot, attaches the shared videoListener and
 * loads it. When the ad is ready, the listener reads its ad info, copies the eCPM string into this
 * source's AdInfoBean, parses it into price and reports that as the bid. Later SDK callbacks for
 * start, click, play end, reward, close and play errors are forwarded to eventCallback.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGORewardVideoListener;
import com.mango.tkex.sdk.api.format.MANGORewardedVideoAd;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public class MGKKRewardBidSource implements AllBidSource {

    public final String appId,slotId, appKey;
    public AdInfoBean adInfo;

    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public MANGORewardedVideoAd rewardedVideoAd;
    public double price;
    public final String adName = "MGSDK " + this.getClass().getSimpleName();

    public MGKKRewardBidSource(String appId, String slotId,String  appKey) {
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
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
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
        if (rewardedVideoAd != null && rewardedVideoAd.isAdReady()) {
            ready = true;
        }
        return ready;
    }
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.ky,
                appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(),CacheMediaPlayerHelper.getContextInfo(context), CacheMediaPlayerHelper.getContextExtra(context));

        MGKKInitManager.getInstance().initSDK(context, appId,appKey, () -> {
            // The object is assigned to the field before load, so the ready callback can read its
            // ad info through rewardedVideoAd.
            rewardedVideoAd = new MANGORewardedVideoAd(context, slotId);
            rewardedVideoAd.setListener(videoListener);
            rewardedVideoAd.load();
        });


    }

    /**
     * One listener instance is attached to each new ad object and writes results into this
     * source's fields.
     */
    public MANGORewardVideoListener videoListener = new MANGORewardVideoListener() {
        @Override
        public void onRewardedVideoAdReady() {
            // 广告数据加载完成, 调用show方法即可展示视频
            double price = 0.0d;
            // The price stays 0.0 when the ad or its info is missing, and 0.0 is still reported as
            // a successful bid.
            if(rewardedVideoAd != null) {
                // This local adInfo shadows the field, hence the qualified
                // MGKKRewardBidSource.this.adInfo on the next lines.
                MANGOAdInfo adInfo = rewardedVideoAd.getAdinfo();
                if(MGKKRewardBidSource.this.adInfo!=null && adInfo!=null) {
                    // The eCPM string goes into the bid metadata and is also parsed, so "8.0"
                    // yields a bid of 8.0; a non-numeric string throws before onSuccess.
                    MGKKRewardBidSource.this.adInfo.ecpm = adInfo.getEcpm();
                    price = Double.parseDouble(adInfo.getEcpm());
                }
            }
            // Written to the field so that getPrice matches the bid just reported.
            MGKKRewardBidSource.this.price = price;
            if(bidCallback!=null) bidCallback.onSuccess(price);
            LogUtil.debug(adName,  "广告资源加载成功 price:" + price);
        }

        @Override
        public void onRewardedVideoAdLoadError(MANGOUnityke MANGOUnityke) {
            // Load errors fail the bid, carrying the SDK's error number and message.
            if(bidCallback!=null) bidCallback.onError(new RuntimeException("code = " + MANGOUnityke.getErrorNum() + ", message = " + MANGOUnityke.getErrorMsg()));
            LogUtil.error(adName, "广告资源加载失败" + MANGOUnityke.getErrorNum() + "," + MANGOUnityke.getErrorMsg());
        }
        @Override
        public void onRewardedVideoAdStart() {
            if(eventCallback!=null) eventCallback.onShow();
            LogUtil.debug( adName, "广告马上播放");

        }
        @Override
        public void onRewardedVideoAdPlayEnd() {
            if(eventCallback!=null) eventCallback.onRewardedVideoAdPlayEnd();
            LogUtil.debug(adName, "广告播放结束");
        }
        @Override
        public void onRewardedVideoAdPlayError(MANGOUnityke MANGOUnityke) {
            LogUtil.error(adName, "广告播放失败" + MANGOUnityke.getErrorNum() + "," + MANGOUnityke.getErrorMsg());
            // Playback errors go to eventCallback.onError rather than the bid callback, since they
            // come after loading.
            if(eventCallback!=null) eventCallback.onError(MANGOUnityke.getErrorMsg());
        }
        @Override
        public void onRewardedVideoAdClicked() {
            if(eventCallback!=null) eventCallback.onClick();
            LogUtil.debug( adName, "广告被用户点击");
        }
        @Override
        public void onReward(MANGORewardItem item) {
            // 奖励回调
            if(eventCallback!=null) eventCallback.onReward();
            LogUtil.debug( adName, "广告奖励回调 mango_name:" + item.getMANGO_NAME() + "mango_num:" + item.getMANGO_NUM() + "consumer_name:" + item.getCONSUMER_NAME() + "consumer_num:" + item.getCONSUMER_NUM());
        }
        @Override
        public void onRewardedVideoAdClosed() {
            if(eventCallback!=null) eventCallback.onDismiss();
            LogUtil.debug(adName, "广告被用户关闭");
        }
        @Override
        public void onRewardClosed() {
            // Only logged; the caller hears about closing through onRewardedVideoAdClosed.
            LogUtil.debug( adName, "激励广告被关闭时回调:" );
        }
    };
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
    @Override
    public void show(Activity activity, ViewGroup adViewLayout) {
        // Shows the object from the last load; the layout argument is unused.
        rewardedVideoAd.show(activity);
    }
}
