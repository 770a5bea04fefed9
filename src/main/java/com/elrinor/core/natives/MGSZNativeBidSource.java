/*
 * Adapts a biddable native ad network to the AllBidSource contract that AdBidManager uses.
 * loadADFun stores the bid callback, records slot and app info, waits for SDK init and then starts
 * an AdLoader. The loader's list callback keeps the first ad, wraps it in MGSZNativeAd, attaches
 * the event listener and reports the ad's price as the bid. Exposure, click and bindView events
 * from the SDK go both to the registered AdEventCallback and to the wrapper. show does nothing
 * here, so callers render through the wrapper that adChip returns.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdListCallback;
import ads.AdLoader;
import app.ads.BiddableAd;
import app.ads.NativeAdListener;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.SdkManager;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;

import java.util.List;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MGSZNativeBidSource implements AllBidSource {
    public final String tag = "MGSDK " + MGSZNativeBidSource.class.getSimpleName();
    public final String appId;
    public final String slotId;
    /**
     * Price of the most recently loaded ad. It is 0 until a load succeeds, and a failed load does
     * not reset it.
     */
    public double price;
    public AdLoader loader;
    public AdListCallback loadListener;
    public AdBidManager.AdBidCallback bidCallback;
    public BiddableAd sdkAd;
    public AdInfoBean adInfo;
    public MGSZNativeAd adWrapper;
    public NativeAdListener adListener;
    public AdEventCallback eventCallback;

    public MGSZNativeBidSource(String appId, String slotId) {
        // Both listeners are built once in the constructor and reused for every load. They read
        // bidCallback, adWrapper and eventCallback when each event fires, so later assignments to
        // those fields take effect.
        this.loadListener = new AdListCallback() {
            @Override
            public void onAdsLoaded(List list) {
                LogUtil.log(tag, "----onAdLoad----------:" + list.size());
                // Only the first ad in the list is used. An empty list makes get(0) throw before
                // any bid result is reported.
                sdkAd = (BiddableAd) list.get(0);
                adWrapper = new MGSZNativeAd(sdkAd);
                // Attaching adListener to the new ad lets its exposure, click and bindView events
                // reach this source. The wrapper is already assigned at this point.
                sdkAd.setAdEventListener(adListener);

                price = ((BiddableAd) list.get(0)).getPrice();
                // 竞价成功
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }

            @Override
            public void onAdsLoadFailed(AdError adError) {
                LogUtil.log(tag, "----onAdError----------:" + adError.toString());
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(adError.getMessage()));
                }
            }
        };

        this.adListener = new NativeAdListener() {
            @Override
            public void onAdExposed() {
                LogUtil.log(tag, "onAdExposed: ");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
                if (adWrapper != null) adWrapper.szShow();
            }

            @Override
            public void onAdClicked() {
                LogUtil.log(tag, "onAdClicked: ");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
                if (adWrapper != null) adWrapper.szClick();
            }

            @Override
            public void bindView(View view) {
                // bindView is handled as the close event: it reports dismissal to eventCallback
                // and to the wrapper.
                LogUtil.log(tag, "onAdClose: ");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
                if (adWrapper != null) adWrapper.szDismiss();

            }

            @Override
            public void onAdFailed(AdError adError) {
                LogUtil.log(tag, "onAdRenderFail: ");
            }
        };
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public boolean isReady() {
        // This only shows that a loader was created after SDK init. It does not mean an ad has
        // loaded.
        return loader != null;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        // Only the loader is dropped, which makes isReady return false. sdkAd, adWrapper and price
        // are kept.
        loader = null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;

        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId,
                SdkManager.getSdkVersion(),
                CacheMediaPlayerHelper.getAppVersionName(context),
                CacheMediaPlayerHelper.getAppPackageName(context));


        // The loader is created inside the init callback, so isReady stays false until the SDK has
        // initialized.
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder()
                    .setSlotId(slotId)
                    .build();
            loader = new AdLoader(adRequest, loadListener);
            loader.load();
        });

    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
    }

    @Override
    public Object adChip() {
        return adWrapper;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

}
