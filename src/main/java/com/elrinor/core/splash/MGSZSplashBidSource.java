package com.elrinor.core.splash;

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

import ads.SplashLoader;
import app.ads.SplashAdListener;
import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Splash bid source backed by the qualavan SplashLoader; the bid price is the loaded ad's price.
 */
public final class MGSZSplashBidSource implements AllBidSource {
    public final String logTag = "MGSDK " + MGSZSplashBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public SplashLoader splashLoader;
    public double price;
    public AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;
    public SplashAdListener loadListener = new SplashAdListener() {
        @Override
        public void onSplashAdLoaded() {
            if (splashLoader == null) {
                return;
            }
            price = splashLoader.unit.getPrice();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onSplashAdLoadFailed(AdError adError) {
            LogUtil.info(logTag, "onSplashAdLoadFailed: " + adError.getErrorCode() + " " + adError.getMessage());
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onSplashAdShowFailed(AdError adError) {
            LogUtil.error(logTag, "onSplashAdShowFailed: " + adError.getErrorCode() + " " + adError.getMessage());
        }

        @Override
        public void onSplashAdDismissed() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onSplashAdSkipStateChanged(boolean skippable) {
        }

        @Override
        public void onSplashAdClick() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onSplashAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }
    };

    public MGSZSplashBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        splashLoader = null;
    }

    @Override
    public String getAdName() {
        return logTag;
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
        return splashLoader != null && splashLoader.isReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, SdkManager.getVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest request = new AdRequest.Builder().setSlotId(slotId).build();
            splashLoader = new SplashLoader(request, loadListener);
            splashLoader.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        splashLoader.show(container);
    }
}
