/*
 * Adapts one splash slot of the rennedex SDK to the bid-source interface. loadADFun initializes
 * the SDK through MGMMInitManager and runs a SplashAdEventLoader for a single ad, whose results
 * all arrive on the shared loadListener. That listener stores the ad and its parsed eCPM and
 * reports the bid. Only once the ad has rendered does it attach the interaction listener that
 * turns click, exposure and the three kinds of ending into eventCallback calls. show draws the
 * stored ad; destroy only drops references.
 */
package com.elrinor.core.splash;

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
import com.rennedex.core.ad.splash.ISplashAd;
import com.rennedex.core.ad.splash.SplashAdEventLoader;
import com.rennedex.core.ad.splash.SplashAdLoadListener;
import com.rennedex.core.ad.splash.SplashInteractionListener;
import com.rennedex.core.utils.AdError;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * Splash bid source backed by the rennedex SDK; bid results and interaction events are reported
 * through nullable callbacks.
 */
public final class MGMMSplashBidSource implements AllBidSource {

    public final String appId;
    public final String slotId;
    /**
     * 0.0 unless onLoadSuccess parses a numeric eCPM; a failed parse keeps the previous value.
     */
    public double price;
    public final String tag = "MGSDK " + MGMMSplashBidSource.class.getSimpleName();
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    public ISplashAd splashAd;
    public final SplashAdLoadListener loadListener = new SplashAdLoadListener() {
        @Override
        public void onLoadSuccess(ISplashAd ad) {
            // The ad is stored before the price is read, so isReady is true even if the eCPM
            // cannot be parsed.
            splashAd = ad;
            // A missing data object or an unparsable eCPM such as "abc" is swallowed, and success
            // is still reported with the current price, e.g. 0.0 on a first load.
            try {
                if (ad.getData() != null) {
                    String ecpm = ad.getData().getEcpm();
                    price = Double.parseDouble(ecpm);
                }
            } catch (Throwable ingored) {

            }
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }

        }

        @Override
        public void onRenderSuccess(ISplashAd ad) {
            // The interaction listener is attached only here, so if rendering never succeeds no
            // interaction events reach eventCallback.
            ad.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (eventCallback != null) {
                        eventCallback.onClick();
                    }
                }

                // Countdown end, close and skip all map to onDismiss.
                @Override
                public void onTimeOver() {
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdExposure() {
                    LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (eventCallback != null) {
                        eventCallback.onShow();
                    }
                }

                @Override
                public void onSkip() {
                    LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onTick(long tick) {

                }
            });

        }

        @Override
        public void onLoadFail(AdError error) {
            LogUtils.d(tag, "load fail: " + error.getMessage());
            if (bidCallback != null) {
                // String.valueOf gives the error's toString text, or "null" if the SDK passes no
                // error.
                bidCallback.onError(new RuntimeException(String.valueOf(error)));
            }
        }

        @Override
        public void onAdFail(ISplashAd ad, AdError adError, int abc) {
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(String.valueOf(adError)));
            }
        }
    };

    public MGMMSplashBidSource(String appId, String slotId) {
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
        adInfo = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), CacheMediaPlayerHelper.getImei(context), CacheMediaPlayerHelper.getOaid(context));

        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // Requests one ad with the skip button shown.
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder().setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();
            // The loader is local, so its results reach this object only through loadListener.
            SplashAdEventLoader loader = new SplashAdEventLoader(context, adSlot, loadListener, 5000);
            loader.loadAd();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {
        // Requires a prior onLoadSuccess; splashAd is dereferenced without a check.
        splashAd.showAd(parent);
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
        return splashAd != null;
    }

    @Override
    public void destroy() {
        // No SDK destroy call is made; clearing bidCallback makes the null checks in loadListener
        // drop any load result that arrives afterwards.
        splashAd = null;
        bidCallback = null;
    }
}
