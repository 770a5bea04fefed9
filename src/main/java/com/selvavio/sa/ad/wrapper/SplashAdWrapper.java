/*
 * Builds one SplashAd with an activity, container and code id, and maps each SAAdSplash call onto
 * it. show can replace the activity and the container just before displaying.
 * setShowInSingleActivity has no effect.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdSplash;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.splash.SplashAd;

/**
 * Forwards the public splash API to SplashAd without any checks of its own.
 */
public class SplashAdWrapper implements SAAdSplash {

    public final SplashAd splash;

    public SplashAdWrapper(Activity activity, ViewGroup adContainer, String codeId) {
        splash = new SplashAd(activity, adContainer, codeId);
    }

    @Override
    public void setShowInSingleActivity(boolean sign) {
        // 该设置被忽略
    }

    @Override
    public void setADListener(SASplashListener adListener) {
        splash.listener = adListener;
        splash.splashListener = adListener;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        splash.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return splash.winnerScore;
    }

    @Override
    public void load() {
        splash.load();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The activity is set first, so show() uses the caller's activity. Any throwable from
        // these steps is logged and not passed to the caller.
        try {
            splash.setActivity(activity);
            // A null argument keeps the container given at construction instead of clearing it.
            if (adContainer != null) {
                splash.adContainer = adContainer;
            }
            splash.show();
        } catch (Throwable throwable) {
            SALog.e(throwable);
        }
    }

    @Override
    public void destroy() {
        splash.destroy();
    }


}
