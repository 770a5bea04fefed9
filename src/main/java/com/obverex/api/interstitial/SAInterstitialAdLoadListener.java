package com.obverex.api.interstitial;

/** Result of an interstitial ad load. */
public interface SAInterstitialAdLoadListener {
    void onError(int code, String message);

    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onResourceLoad();
}
