package com.selvavio.sa.api;

import android.app.Activity;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation interstitial ad. */
public interface SAAdInterstitial {
    void setADListener(SAInterstitialListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    void show(Activity activity);

    interface SAInterstitialListener extends SABaseADListener {
        void onAdClose();
    }
}
