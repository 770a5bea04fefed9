package com.selvavio.open.api;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.banner.StarsBannerAd;
import com.selvavio.open.api.interstitial.StarsInterstitialAd;
import com.selvavio.open.api.nativeexpress.StarsNativeAd;
import com.selvavio.open.api.nativeexpress.StarsNativeExpressAd;
import com.selvavio.open.api.reward.StarsRewardVideoAd;
import com.selvavio.open.api.splash.StarsSplashAd;

/** Loads each ad format for a slot; the result comes back to the format's listener. */
public interface StarsAdManage {

    void loadRewardVideoAd(AdSlot adSlot, Activity activity, StarsRewardVideoListener callback);

    void loadInterstitialAD(AdSlot adSlot, Activity activity, StarsInterstitialListener callback);

    void loadSplashAd(AdSlot adSlot, Activity activity, StarsSplashListener callback);

    void loadBannerAd(AdSlot adSlot, Activity activity, StarsBannerListener callback);

    void loadNativeAd(AdSlot adSlot, Activity activity, StarsNativeListener callback);

    void loadNativeExpressAd(AdSlot adSlot, Activity activity, int size, StarsNativeExpressListener callback);

    interface StarsRewardVideoListener {
        void onRewardVideoLoadSuccess(StarsRewardVideoAd ad);

        void onRewardVideoCached(StarsRewardVideoAd ad);

        void onRewardVideoLoadFail(StarsAdError error);
    }

    interface StarsInterstitialListener {
        void onInterstitialLoadSuccess(StarsInterstitialAd ad);

        void onInterstitialVideoCached(StarsInterstitialAd ad);

        void onInterstitialLoadFail(StarsAdError error);
    }

    interface StarsSplashListener {
        void onSplashLoadSuccess(StarsSplashAd ad);

        void onSplashLoadFail(StarsAdError error);
    }

    interface StarsBannerListener {
        void onBannerLoadSuccess(StarsBannerAd ad);

        void onBannerLoadFail(StarsAdError error);
    }

    interface StarsNativeListener {
        void onNativeLoadSuccess(StarsNativeAd ad);

        void onNativeLoadFail(StarsAdError error);
    }

    interface StarsNativeExpressListener {
        void onNativeExpressLoadSuccess(StarsNativeExpressAd ad);

        void onNativeExpressLoadFail(StarsAdError error);
    }
}
