/*
 * Adapts one splash slot of the mango SDK to the bid-source interface. After MGKKInitManager
 * reports the SDK ready, loadADFun creates a MANGOSplashAd, attaches one listener that reports
 * load results to the bid callback and later display events to eventCallback, and starts the load.
 * splashAd is assigned when the ad is created, not when it loads, so isReady also asks the SDK
 * whether the ad has loaded.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.MANGOAdError;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOSplashAd;
import com.mango.tkex.sdk.api.format.MANGOSplashListener;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

public class MGKKSplashBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String appKey;
    public double price;
    public AdInfoBean adInfo;
    public final String tag = "MGSDK " + getClass().getSimpleName();
    /**
     * Assigned in loadADFun, but the load listener uses the callback parameter captured by the
     * lambda rather than this field.
     */
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public MANGOSplashAd splashAd;

    public MGKKSplashBidSource(String appId, String slotId, String appKey) {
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
        adInfo = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), CacheMediaPlayerHelper.getImei(context), CacheMediaPlayerHelper.getOaid(context));

        MGKKInitManager.getInstance().initSDK(context, appId,appKey, () -> {
            // A new ad object is created on every load and replaces splashAd before its result is
            // known.
            splashAd = new MANGOSplashAd(context, slotId);
            splashAd.setListener(new MANGOSplashListener() {
                @Override
                public void onAdClicked() {
                    // eventCallback is used without a null check in these display callbacks, so
                    // setAdEventCallback must be called before show.
                    eventCallback.onClick();
                    LogUtils.d(tag, "click splash ad");
                }

                @Override
                public void onAdLoadFailed(MANGOAdError error) {
                    LogUtils.d(tag, "code = " + error.getErrorCode() + ", msg = " + error.getMessage());
                    // Only the message goes into the exception; the error code is just logged.
                    callback.onError(new RuntimeException(error.getMessage()));
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.d(tag, "广告加载成功");
                    // The price is read from the ad once it has loaded and is reported as the bid.
                    price = splashAd.getPrice();
                    callback.onSuccess(price);
                }

                @Override
                public void onAdClosed() {
                    eventCallback.onDismiss();
                }

                @Override
                public void onAdExposure() {
                    eventCallback.onShow();
                }

                @Override
                public void onAdShowError(MANGOAdError error) {
                    // A failure while displaying goes to the event callback, not the bid callback,
                    // since the bid was already settled.
                    eventCallback.onError(new RuntimeException(error.getMessage()));
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            });
            // The request uses the builder defaults; the slot id was already given to the ad's
            // constructor.
            MANGOAdRequest mgRequest = new MANGOAdRequest.Builder()
                    .build();
            splashAd.load(mgRequest);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // Requires a completed load; splashAd is dereferenced without a check.
        splashAd.show(parent);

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
        // splashAd exists as soon as loading starts, so isAdReady is what separates a loaded ad
        // from one still loading.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
