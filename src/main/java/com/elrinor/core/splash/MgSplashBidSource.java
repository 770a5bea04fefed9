package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Splash bid source of the AdChannel.mg channel (org.telrarix MobiSDK): bids the splash chip's
 * price and shows it in the container given at show time.
 */
public class MgSplashBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String adName;
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    public SplashAdChip splashAdChip;
    public AdEventCallback eventCallback;
    public double price;

    public MgSplashBidSource(String appId, String slotId) {
        adName = "MGSDK " + this.getClass().getSimpleName();
        this.appId = appId;
        this.slotId = slotId;
    }

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onSuccess(AdInfo info) {
                price = info.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.log(adName, String.format("ERROR[%d]: %s%n", errCode, errMsg));
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException(errCode + ": " + errMsg));
                }
            }
        };
    }

    private NativeAdListener buildSplashListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                if (eventCallback != null) eventCallback.onShow();
            }

            @Override
            public void onAdClick() {
                if (eventCallback != null) eventCallback.onClick();
            }

            @Override
            public void onAdClose() {
                if (eventCallback != null) eventCallback.onDismiss();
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
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MgInitManager.initSDK(context, appId, () -> {
            splashAdChip = MobiSDK.getInstance().buildSplash(slotId);
            splashAdChip.initAd(context, null, buildAdListener(), buildSplashListener());
            splashAdChip.load();
        });
    }

    @Override
    public boolean isReady() {
        return splashAdChip != null && splashAdChip.read();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (splashAdChip == null) return;
        splashAdChip.setContainer(container);
        splashAdChip.show();
    }

    @Override
    public void destroy() {
        splashAdChip = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }
}
