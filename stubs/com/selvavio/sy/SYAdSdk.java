/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy;

import android.app.Application;

import com.selvavio.sy.api.SYAdInitConfig;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.SYAdSdkInitCallback;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.listener.SYBannerAdLoaderListener;
import com.selvavio.sy.api.listener.SYFeedExpressAdLoaderListener;
import com.selvavio.sy.api.listener.SYInterstitialAdLoaderListener;
import com.selvavio.sy.api.listener.SYNativeAdLoaderListener;
import com.selvavio.sy.api.listener.SYRewardVideoAdLoaderListener;
import com.selvavio.sy.api.listener.SYSplashAdLoaderListener;

public final class SYAdSdk {
    private static SYAdInitConfig config;
    private static final AdManager MANAGER = new AdManager();

    public static void init(Application application, SYAdInitConfig initConfig) {
        config = initConfig;
    }

    public static void start(SYAdSdkInitCallback callback) {
        if (config == null) {
            callback.onFail(-1, "not initialized");
        } else {
            callback.onSuccess();
        }
    }

    public static AdManager getAdManger() {
        return MANAGER;
    }

    /** Every load answers "no ad". */
    public static final class AdManager {
        static AdError noAd() {
            return new AdError(40001, "no ad");
        }

        public void loadBannerAd(SYAdLoadParams params, SYBannerAdLoaderListener listener) {
            listener.onBannerLoadFail(noAd());
        }

        public void loadFeedExpressAd(SYAdLoadParams params, SYFeedExpressAdLoaderListener listener) {
            listener.onFeedLoadFail(noAd());
        }

        public void loadInterstitialAd(SYAdLoadParams params, SYInterstitialAdLoaderListener listener) {
            listener.onInterstitialLoadFail(noAd());
        }

        public void loadNativeAd(SYAdLoadParams params, SYNativeAdLoaderListener listener) {
            listener.onNativeLoadFail(noAd());
        }

        public void loadRewardAd(SYAdLoadParams params, SYRewardVideoAdLoaderListener listener) {
            listener.onRewardLoadFail(noAd());
        }

        public void loadSplashAd(SYAdLoadParams params, SYSplashAdLoaderListener listener) {
            listener.onSplashLoadFail(noAd());
        }
    }
}
