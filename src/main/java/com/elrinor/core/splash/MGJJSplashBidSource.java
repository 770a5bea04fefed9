/*
 * Adapts one splash slot of the mgmobijt SDK (AdvistaSdk) to the bid-source interface. A single
 * AdListener handles both phases: during loading it stores the received TemplateAd and reports its
 * price or error to bidCallback, and after show it forwards exposure, click and close to
 * eventCallback. show, isReady and destroy all act through the stored ad's controller proxy.
 */
package com.elrinor.core.splash;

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
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

import util.CacheMediaPlayerHelper;

public class MGJJSplashBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    /**
     * 0.0 until onLoadSuccess reads the price from templateAd.
     */
    public double price;
    public final String tag = "MGSDK " + getClass().getSimpleName();
    public TemplateAd templateAd;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdReceive(TemplateAd ad) {
            super.onAdReceive(ad);
            templateAd = ad;
        }

        @Override
        public void onLoadSuccess() {
            super.onLoadSuccess();

            // The price is read from templateAd, which onAdReceive sets before load success fires.
            price = templateAd.getPrice();
            bidCallback.onSuccess(price);
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            // Code and message are concatenated with no separator, e.g. 40001 and "no fill" give
            // "40001no fill".
            bidCallback.onError(new RuntimeException(code + message));
        }

        // The price argument of these event callbacks is passed only to super; getPrice keeps
        // returning the price read at load.
        @Override
        public void onAdExposure(double price) {
            super.onAdExposure(price);
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onAdClicked(double price) {
            super.onAdClicked(price);

            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onAdClosed(double price) {
            super.onAdClosed(price);
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }
    };

    public MGJJSplashBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        adInfo = new AdInfoBean(slotId, AdChannel.jt, appId, AdvistaSdk.geVersion(), CacheMediaPlayerHelper.getImei(context), CacheMediaPlayerHelper.getOaid(context));

        // The SDK is initialized with the application context, while the load itself below uses
        // the caller's context.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // Sound is muted, a shake button is enabled, and the load timeout is the shared
            // BidAdapterHelper.TIMEOUT.
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();
            AdvistaSdk.getInstance().loadSplashAd(context, adLoadParams, adListener);
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // Needs onAdReceive to have run, since templateAd is dereferenced directly; check isReady
        // first.
        templateAd.getAdControllerProxy().showAd(parent);

    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public boolean isReady() {
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // The controller proxy destroys the ad, and clearing the reference makes isReady
            // return false afterwards.
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
        }
    }
}
