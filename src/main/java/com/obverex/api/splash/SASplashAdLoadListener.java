package com.obverex.api.splash;

/** Result of a splash ad load. */
public interface SASplashAdLoadListener {
    void onError(int code, String message);

    void onSplashAdLoad(SASplashAd ad);

    void onTimeOut();

    void onResourceLoad();
}
