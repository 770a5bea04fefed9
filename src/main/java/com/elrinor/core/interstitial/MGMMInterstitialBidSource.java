/*
 * Wraps an interstitial SDK whose ad becomes usable only after rendering. loadADFun records
 * metadata, waits for MGMMInitManager init, then builds a one-ad slot with the skip button shown.
 * It starts a loader created from the context cast to Activity. In loadListener, onRenderSuccess
 * attaches event forwarding, stores the ad, parses its eCPM into price and reports it to
 * bidCallback. onLoadFail reports failure. show needs a rendered ad, so it must follow a
 * successful bid.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.ad.interstitial.InterstitialAdEventLoader;
import com.rennedex.core.ad.interstitial.InterstitialAdLoadListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.AdError;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 插屏广告竞价封装实例
 */
public class MGMMInterstitialBidSource implements AllBidSource {
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    public final String slotId;
    public final String appId;

    public double price;
    /**
     * Set only in onRenderSuccess; its presence alone decides isReady.
     */
    public InterstitialAd interstitialAd;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public AdInfoBean adInfo;

    public MGMMInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    // get

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        // Drops the reference without an SDK release call. isReady then returns false.
        interstitialAd = null;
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
        return interstitialAd != null;
    }

    // func

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId,
                AdChannel.ms,
                appId,
                AdSdk.getVersionName(),
                CacheMediaPlayerHelper.getAppPackageName(context),
                CacheMediaPlayerHelper.getAppVersionName(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    // 拉取数量
                    .setFetchCount(1)
                    // 是否隐藏跳过按钮
                    .setIsHideSkipBtn(false)
                    .build();
            // The context is cast to Activity, so an Activity context is needed. The loader is
            // held only in this local variable.
            InterstitialAdEventLoader interstitialAdEventLoader = new InterstitialAdEventLoader((Activity) context, adSlot, loadListener);
            interstitialAdEventLoader.loadAd();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup vg) {
        // Events from this display reach eventCallback through the listener attached in
        // onRenderSuccess.
        interstitialAd.showAd(activity);
    }

    // private

    public final InterstitialAdLoadListener loadListener = new InterstitialAdLoadListener() {
        @Override
        public void onAdFail(InterstitialAd ad, AdError error, int eventToken) {
            // Only logged; bidCallback is not notified from here.
            LogUtils.e(adName, "onAdFail: " + error.getMessage());
        }

        @Override
        public void onLoadSuccess(InterstitialAd ad) {
            // Only logs. The ad is stored and the bid reported once rendering succeeds.
            LogUtils.i(adName, "onLoadSuccess: ");
        }


        @Override
        public void onRenderSuccess(InterstitialAd ad) {
            // Attached before the ad is stored and reported, so a show after the bid has
            // forwarding in place. eventCallback is checked per event.
            ad.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.i(adName, "onAdClicked: ");
                    if (eventCallback != null) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.i(adName, "onAdClosed: ");
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdExposure() {
                    LogUtils.i(adName, "onAdExposure: ");
                    if (eventCallback != null) {
                        eventCallback.onShow();
                    }
                }
            });
            MGMMInterstitialBidSource.this.interstitialAd = ad;
            // The eCPM string comes from the ad's data and is parsed even without a bidCallback. A
            // non-numeric value throws before onSuccess is called.
            MGMMInterstitialBidSource.this.price = Double.parseDouble(ad.getData().getEcpm());
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        /**
         * 请求广告失败
         */
        @Override
        public void onLoadFail(AdError error) {
            LogUtils.i(adName, "onLoadFail: ");
            if (bidCallback != null) {
                // String.valueOf turns a null error into the text "null"; any other error uses its
                // toString.
                bidCallback.onError(new RuntimeException(String.valueOf(error)));
            }
        }
    };

}
