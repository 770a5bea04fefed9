/*
 * Adapts a qualavan BannerLoader to AllBidSource. Once MGSZInitManager reports init done,
 * loadADFun builds a request for the slot, creates the loader with the shared loadListener and
 * starts loading. The listener reports the loader's price as the bid when the ad loads, forwards
 * click, show and close to adEventCallback, and reports load failure as onError. Show failure is
 * only logged. isReady and getBannerView both delegate to the loader, which destroy tears down and
 * clears.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.SdkManager;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

import app.ads.BannerAdListener;
import ads.BannerLoader;

/**
 * Banner bid source backed by the qualavan BannerLoader. The bid price is read from the loader in
 * the onBannerAdClosed callback.
 */
public final class MGSZBannerBidSource implements AllBidSource {

    public final String logTag = "MGSDK " + MGSZBannerBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public BannerLoader bannerLoader;
    /**
     * Stays 0.0 until the first load succeeds and is not reset by destroy, so the last price stays
     * readable afterwards.
     */
    public double price;
    public AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Loaded reads the price and reports the bid; closed goes to onDismiss.
     */
    public BannerAdListener loadListener = new BannerAdListener() {
        @Override
        public void onBannerAdLoaded() {
            // destroy clears the loader, so a load result arriving after destroy is ignored and no
            // bid is reported.
            if (bannerLoader == null) {
                return;
            }
            price = bannerLoader.getPrice();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onBannerAdClick() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onBannerAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onBannerAdClosed() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onBannerAdLoadFailed(AdError i) {
            LogUtil.info(logTag, "onBannerAdLoadError: " + i.getErrorCode() + " " + i.getMessage());
            if (bidCallback != null) {
                // Only the message goes into the exception; the error code appears only in the log
                // line above.
                bidCallback.onError(new RuntimeException(i.getMessage()));
            }
        }

        @Override
        public void onBannerAdShowFailed(AdError i) {
            // Neither callback is told about a show failure.
            LogUtil.error(logTag, "onBannerAdShowError: " + i.getErrorCode() + " " + i.getMessage());
        }
    };
    public AdInfoBean adInfo;

    public MGSZBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public String getAdName() {
        return logTag;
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
    public boolean isReady() {
        return bannerLoader != null && bannerLoader.isReady();
    }

    @Override
    public View getBannerView() {
        return bannerLoader.getBannerView();
    }

    @Override
    public void show(Activity host, ViewGroup container) {

    }

    @Override
    public void destroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
            bannerLoader = null;
        }
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, SdkManager.getVersion(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest request = new AdRequest.Builder().setSlotId(slotId).build();
            // Each load assigns a new loader to bannerLoader; loadListener reads the price from
            // whichever loader is current when onBannerAdLoaded fires.
            bannerLoader = new BannerLoader(request, loadListener, true, true);
            bannerLoader.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }
}
