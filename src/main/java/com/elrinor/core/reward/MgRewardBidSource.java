/*
 * Adapts a rewarded slot of an ad SDK to the AllBidSource contract with two listeners per load.
 * buildAdListener answers AdBidManager's bid with the price or an error. rewardAdListener forwards
 * click, show, close, play and reward events to the AdEventCallback. loadADFun builds a fresh
 * RewardAdChip inside the SDK init callback, gives it both listeners and loads it, and isReady and
 * show then act on that chip. Both listeners read the fields at call time, so callbacks set or
 * replaced after loading still receive events.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * 类描述：所有的广告渠道 都会对接 AllBidSource
 */
public class MgRewardBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Created per load inside the init callback; null before that and after destroy.
     */
    public RewardAdChip rewardAdChip;
    public AdEventCallback eventCallback;
    // 当前的渠道名称
    public final String adName;
    /**
     * The bid from the last successful load; zero before that.
     */
    public double price;

    public MgRewardBidSource(String appId, String slotId) {
        // Because of getClass(), a subclass would log under its own simple name.
        adName = "MGSDK " + this.getClass().getSimpleName();
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * 设置 bidding 回调
     *
     * @return AdListener
     */
    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                // intValue drops any fraction before bidding, so a price of 12.7 is stored and bid
                // as 12.0.
                price = adInfo.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.log(adName, String.format("ERROR[%d]: %s%n", errCode, errMsg));
                if (bidCallback != null) {
                    // The bid fails with the code and message joined, e.g. code 3 and "timeout"
                    // gives "3: timeout".
                    bidCallback.onError(new IllegalStateException(errCode + ": " + errMsg));
                }
            }
        };
    }

    /**
     * 设置 曝光和点击 回调
     *
     * @return RewardAdListener
     */
    private RewardAdListener rewardAdListener() {
        return new RewardAdListener() {

            @Override
            public void onAdClick() {
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
                LogUtil.log(adName, "onAdClick: ");
            }

            @Override
            public void onAdShow() {
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
                LogUtil.log(adName, "onAdShow: ");
            }

            @Override
            public void onAdClose() {
                // Close is forwarded without logging, unlike the other events.
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkipped() {
                LogUtil.log(adName, "onAdSkipped: ");
            }

            @Override
            public void onRewardArrived(int i) {
                LogUtil.log(adName, "onRewardArrived: ");
                if(eventCallback!=null){
                    eventCallback.onReward();
                }
            }

            @Override
            public void onStartPlay() {
                LogUtil.log(adName, "onStartPlay: ");
                if (eventCallback != null) {
                    eventCallback.onRewardVideoPlayStart();
                }
            }

            @Override
            public void onEndPlay() {
                LogUtil.log(adName, "onEndPlay: ");
                if (eventCallback != null) {
                    eventCallback.onRewardedVideoAdPlayEnd();
                }
            }
        };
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        bidCallback = adBidCallback;
        // The metadata is set before init, so adInfoBean has a value even if the load never
        // succeeds.
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MgInitManager.initSDK(context, appId, () -> {
            // Each call builds a new chip and new listener objects, replacing any previous chip.
            rewardAdChip = MobiSDK.getInstance().buildReward(slotId);
            rewardAdChip.initAd(context, buildAdListener(), rewardAdListener());
            rewardAdChip.load();
        });
    }

    @Override
    public boolean isReady() {
        // Reads readiness straight from the chip, so it needs the init callback to have created
        // one.
        return rewardAdChip.read();
    }

    @Override
    public void show(Activity activity, ViewGroup containerView) {
        // The chip shows itself; the activity and container arguments are not used.
        rewardAdChip.show();
    }

    @Override
    public void destroy() {
        // Only the chip is dropped; bidCallback, eventCallback and price stay set.
        rewardAdChip = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;

    }
}
