/*
 * Adapts a banner from the rennedex SDK to the AllBidSource contract. loadADFun records metadata,
 * waits for MGMMInitManager to initialize the SDK, then starts a BannerAdEventLoader whose
 * listener does the rest. On render, that listener wires click, close and exposure events to
 * adEventCallback, places the ad in a new RelativeLayout, parses the eCPM into price and passes it
 * to bidCallback. Both load failure and ad failure report onError. getBannerView hands out that
 * container, and isReady depends on the rendered ad still being valid.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.banner.BannerAdEventLoader;
import com.rennedex.core.ad.banner.BannerAdLoadListener;
import com.rennedex.core.ad.banner.BannerCommonAdLoader;
import com.rennedex.core.ad.banner.IBannerAd;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.AdError;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

/**
 * Banner bid source backed by the rennedex SDK. The bid is reported only on render success, once
 * the ad has been attached to a container created here.
 */
public final class MGMMBannerBidSource implements AllBidSource {
    public final String logTag = "MGSDK " + MGMMBannerBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    public IBannerAd bannerAd;
    public BannerCommonAdLoader adLoader;
    public RelativeLayout bannerContainer;
    public double price;
    public AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MGMMBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * A fresh listener is built for each load; it reads the bidCallback and adEventCallback fields
     * when each event fires, not when it is built.
     */
    private BannerAdLoadListener bannerAdLoadListener(){
        return new BannerAdLoadListener() {
            @Override
            public void onLoadSuccess(IBannerAd ad) {
                LogUtil.info(logTag, "onLoadSuccess: ");
            }

            @Override
            public void onRenderSuccess(IBannerAd bannerAd) {

                // Attached before showAd, so exposure reported once the ad is shown reaches
                // adEventCallback.
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.info(logTag, "onAdClicked: ");
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.info(logTag, "onAdClosed: ");
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        LogUtil.info(logTag, "onAdExposure: ");
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }
                });
                // The parameter shadows the field, hence the qualified this; without it the field
                // would stay null and isReady would keep returning false.
                MGMMBannerBidSource.this.bannerAd = bannerAd;
                // The container uses the context held by AdConfigHolder rather than the one passed
                // to loadADFun, and it is the view getBannerView later returns.
                bannerContainer = new RelativeLayout(AdConfigHolder.getContext());
                bannerAd.showAd(bannerContainer);
                // The eCPM string is parsed as a decimal, e.g. "12.5" gives 12.5; text that is not
                // a number throws NumberFormatException here, before any bid is reported.
                price = Double.parseDouble(bannerAd.getData().getEcpm());
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onLoadFail(AdError error) {
                LogUtil.info(logTag, "onLoadFail: ");
                if (bidCallback != null) {
                    // String.valueOf turns a null error into the text "null" instead of throwing.
                    bidCallback.onError(new RuntimeException(String.valueOf(error)));
                }
            }

            @Override
            public void onAdFail(IBannerAd bannerAd, AdError error, int errorCode) {
                LogUtil.info(logTag, "onAdFail: " + error);
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(String.valueOf(error)));
                }
            }
        };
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
        return bannerAd != null && bannerAd.isAdValid();
    }

    @Override
    public View getBannerView() {
        return bannerContainer;
    }

    @Override
    public void show(Activity host, ViewGroup container) {

    }

    @Override
    public void destroy() {
        // The container reference is dropped unconditionally; the loader is destroyed and bannerAd
        // cleared only when a load was started.
        bannerContainer = null;
        if (adLoader != null) {
            adLoader.destroy();
            bannerAd = null;
        }
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), CacheMediaPlayerHelper.getAppName(context), CacheMediaPlayerHelper.getAppVersion(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .build();
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException inside the init callback.
            adLoader = new BannerAdEventLoader((Activity) context, adSlot, bannerAdLoadListener());
            adLoader.loadAd();
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }
}
