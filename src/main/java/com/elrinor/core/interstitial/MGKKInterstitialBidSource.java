/*
 * Wraps another interstitial SDK as a bid source. Here the bid result arrives through a price
 * notification rather than the load callback. loadADFun records metadata, waits for
 * MGKKInitManager init, creates a MANGOInterstitialAd for the slot, attaches the shared listener
 * and loads. A notification with status 0 sets price to the final eCPM and reports it to
 * bidCallback. onAdError reports a failure, and other statuses are only logged. Playback events,
 * including video complete and skipped, are forwarded to eventCallback.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.MANGOAdError;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOInterstitialAd;
import com.mango.tkex.sdk.api.format.MANGOInterstitialListener;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 插屏广告竞价封装实例
 */
public class MGKKInterstitialBidSource implements AllBidSource {
    public final String adName = "MGSDK " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;

    /**
     * Set from finallyECPM when a bid notification has status 0.
     */
    public double price;

    public AdBidManager.AdBidCallback bidCallback;
    public AllBidSource.AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    /**
     * Assigned in the init callback before loading, so it is non-null while a load is still
     * pending. isReady therefore also asks the SDK.
     */
    public MANGOInterstitialAd mangoAd;


    public MGKKInterstitialBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    // get

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        if (mangoAd != null) {
            mangoAd.destroy();
            mangoAd = null;
        }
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
        // The reference alone is not enough, because the ad object exists before its load
        // finishes.
        return mangoAd != null && mangoAd.isAdReady();
    }


    // func

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        this.adInfo = new AdInfoBean(
                this.slotId,
                AdChannel.ky,
                appId,
                MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                CacheMediaPlayerHelper.getAppPackageName(context),
                CacheMediaPlayerHelper.getAppVersionName(context));
        MGKKInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            // Each load creates a new ad object and replaces the previous reference.
            mangoAd = new MANGOInterstitialAd(context, slotId);
            // The listener is attached before load() so that no load or bid callback is missed.
            mangoAd.setListener(listener);
            mangoAd.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup vg) {
        // Requires a completed loadADFun, since mangoAd is created only in the init callback.
        mangoAd.show(activity);
    }

    // private

    public MANGOInterstitialListener listener = new MANGOInterstitialListener() {
        @Override
        public void onAdLoadTimeout() {
            // A timeout is only logged; bidCallback is not notified from here.
            LogUtils.e(adName, "onAdLoadTimeout: ");
        }

        @Override
        public void onSourceChanged(@NonNull String network, @NonNull String sourceId) {
            LogUtils.i(adName, "onSourceChanged: ");
        }

        @Override
        public void onBidPriceNotify(int status, @NonNull String network, @NonNull String sourceId,
                                     double originalECPM, double finallyECPM, @NonNull String adnID,
                                     @Nullable String error) {
            LogUtils.i(adName, "onBidPriceNotify, status: "
                    + status
                    + ", network: "
                    + network
                    + ", sourceId: "
                    + sourceId
                    + ", originalECPM: "
                    + originalECPM
                    + ", finallyECPM: "
                    + finallyECPM
                    + ", adnID: "
                    + adnID
                    + ", msg: "
                    + error);
            // Only status 0 counts as a win, and the final rather than the original eCPM is used.
            // For example, original 10.0 with final 8.0 gives price 8.0. Any other status is only
            // logged.
            if (status == 0) {
                // Price is stored even when no bidCallback is set.
                MGKKInterstitialBidSource.this.price = finallyECPM;
                LogUtils.i(adName, "竞价成功");
                if (bidCallback != null) {
                    bidCallback.onSuccess(finallyECPM);
                }
            }
        }

        @Override
        public void onLoad() {
            // Only logs; success is reported from onBidPriceNotify instead.
            LogUtils.i(adName, "onLoad: " );
        }

        @Override
        public void onShow() {
            LogUtils.i(adName, "onShow: " );
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onClick() {
            LogUtils.i(adName, "onClick: " );
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onClose() {
            LogUtils.i(adName, "onClose: " );
            if (eventCallback != null) {
                // The SDK's close is mapped to the generic dismiss event.
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.i(adName, "onVideoComplete: " );
            if (eventCallback != null) {
                // This source forwards video completion and skipping in addition to show, click
                // and dismiss.
                eventCallback.onComplete();
            }
        }

        @Override
        public void onVideoSkipped() {
            LogUtils.i(adName, "onVideoSkipped: " );
            if (eventCallback != null) {
                eventCallback.onSkipped();
            }
        }

        @Override
        public void onAdError(@NonNull MANGOAdError adError) {
            LogUtils.e(adName, "onAdError: " + adError.toString());
            if (bidCallback != null) {
                // The SDK error's message becomes the RuntimeException message; the full error
                // appears in the log alone.
                bidCallback.onError(new RuntimeException(adError.getErrorMessage()));
            }
        }
    };


}
