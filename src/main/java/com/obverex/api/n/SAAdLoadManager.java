package com.obverex.api.n;

/** Loads one ad of a format for a scene; the listener gets the ad object or the failure. */
public interface SAAdLoadManager {
    interface LoadListener<T> {
        void onSuccess(T ad);

        void onFailure(int code, String message);
    }

    void loadSplashAd(SAScene scene, LoadListener<SASplashAd> listener);

    void loadInterstitialAd(SAScene scene, LoadListener<SAInterstitialAd> listener);

    void loadRewardAd(SAScene scene, LoadListener<SARewardAd> listener);

    void loadBannerAd(SAScene scene, LoadListener<SABannerAd> listener);

    void loadExpressFeedAd(SAScene scene, LoadListener<SAExpressFeedAd> listener);

    void loadNativeFeedAdData(SAScene scene, LoadListener<SANativeFeedAdData> listener);

    void loadDrawAd(SAScene scene, LoadListener<SADrawAd> listener);
}
