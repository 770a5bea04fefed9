package com.rennedex.platform.ad_adapter.splash;

import com.rennedex.core.utils.AdError;

/**
 * Results of the own splash, for OwnSplashAdapter.
 */
public interface MgmsSplashOwnListener {
    void onAdFail(SplashAdWrap ad, AdError error, int type);

    void onAdSkip(SplashAdWrap ad);

    void onAdTick(long millisUntilFinished);

    void onAdTimeOver(SplashAdWrap ad);

    void onLoadSuccess(SplashAdWrap ad);

    void onRenderSuccess(SplashAdWrap ad);

    void onLoadFail(AdError error);
}
