/*
 * Adapts one splash slot of the obverex SDK to the bid-source interface. loadADFun initializes the
 * SDK through MGHXInitManager, creates an SAAllianceAd on the given Activity and loads a splash
 * with the shared loadListener, which stores the ad and its eCPM in splashAd and price and reports
 * the bid. show attaches an interaction listener to splashAd but displays through allianceAd, so
 * both objects from the same load are needed. destroy releases both.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.splash.SASplashAd;
import com.obverex.api.splash.SASplashAdInteractionListener;
import com.obverex.api.splash.SASplashAdLoadListener;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

public class MGHXSplashBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String appKey;
    /**
     * 0.0 until onSplashAdLoad parses the ad's eCPM string.
     */
    public double price;
    public final String tag = "MGSDK " + getClass().getSimpleName();
    public SASplashAd splashAd;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    /**
     * Success and load errors reach bidCallback; timeouts are just logged.
     */
    public SASplashAdLoadListener loadListener = new SASplashAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            LogUtils.e(tag, "广告加载失败，code = " + code + ", msg = " + message);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(tag + " load error, code = " + code + ", msg = " + message));
            }
        }

        @Override
        public void onSplashAdLoad(SASplashAd ad) {
            // A null ad is only logged: bidCallback is not called, so this source reports neither
            // success nor failure for that load.
            if (ad == null) {
                LogUtils.e(tag, "广告加载失败");
                return;
            }
            splashAd = ad;
            // The eCPM arrives as a string, e.g. "12.5" becomes 12.5; a non-numeric value throws
            // NumberFormatException here, after splashAd is set but before onSuccess, so no bid
            // result is sent.
            price = Double.parseDouble(ad.getECPM());
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }

        }

        @Override
        public void onTimeOut() {
            LogUtils.e(tag, "广告加载超时");
        }

        @Override
        public void onResourceLoad() {
        }
    };
    public SAAllianceAd allianceAd;

    public MGHXSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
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
        // Metadata is recorded before init, so adInfoBean returns it even if the load fails.
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(), CacheMediaPlayerHelper.getImei(context), CacheMediaPlayerHelper.getOaid(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams mSAAllianceAdParams = new SAAllianceAdParams();
            mSAAllianceAdParams.setPosId(slotId);
            mSAAllianceAdParams.setMute(true);
            // The context is cast to Activity, so loadADFun must be given an Activity; any other
            // Context throws ClassCastException inside the init callback.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // Results arrive on loadListener, which is created with this object and reused for
            // every load; the shared BidAdapterHelper.TIMEOUT is passed as the load's timeout.
            allianceAd.loadSASplashAd(mSAAllianceAdParams, null, BidAdapterHelper.TIMEOUT, loadListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // Requires a completed load, since splashAd and allianceAd are dereferenced without
        // checks; countdown end and skip both become onDismiss.
        splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d(tag, "广告成功展示");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d(tag, "广告倒计时结束");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(tag, "点击跳过");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.d(tag, "广告点击");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }
        });
        // The ad is shown through the SAAllianceAd that ran the load, not through splashAd.
        allianceAd.showSplash(parent);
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
        // Only checks that a load delivered an ad; no SDK readiness flag is queried.
        return splashAd != null;
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        // allianceAd gets no destroy call here and its reference is only dropped, so show cannot
        // run again until another load.
        if (allianceAd != null) {
            allianceAd = null;
        }
    }
}
