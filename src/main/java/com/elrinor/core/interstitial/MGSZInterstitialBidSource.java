package com.elrinor.core.interstitial;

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

import ads.InterstitialLoader;
import app.ads.InterstitialAdListener;
import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Interstitial bid source backed by the qualavan InterstitialLoader; the bid price is the loaded
 * ad's price.
 */
public final class MGSZInterstitialBidSource implements AllBidSource {
    public final String logTag = "MGSDK " + MGSZInterstitialBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public InterstitialLoader interstitialLoader;
    public double price;
    public AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;
    public InterstitialAdListener loadListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialAdLoaded() {
            if (interstitialLoader == null) {
                return;
            }
            price = interstitialLoader.unit.getPrice();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(AdError adError) {
            LogUtil.info(logTag, "onInterstitialAdLoadFailed: " + adError.getErrorCode() + " " + adError.getMessage());
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdShowFailed(AdError adError) {
            LogUtil.error(logTag, "onInterstitialAdShowFailed: " + adError.getErrorCode() + " " + adError.getMessage());
        }

        @Override
        public void onInterstitialAdDismissed() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onInterstitialAdCached() {
        }

        @Override
        public void onInterstitialAdExposed() {
        }

        @Override
        public void onInterstitialAdClick() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onInterstitialAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }
    };

    public MGSZInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        interstitialLoader = null;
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
        return interstitialLoader != null && interstitialLoader.isReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, SdkManager.getVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest request = new AdRequest.Builder().setSlotId(slotId).build();
            interstitialLoader = new InterstitialLoader(request, loadListener);
            interstitialLoader.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        interstitialLoader.show(activity);
    }
}
