/*
 * Builds one InterstitialAd from an activity and code id and maps each SAAdInterstitial call onto
 * it. Listener, bidding result, eCPM and lifecycle calls all act on that single instance.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;

import com.selvavio.sa.api.SAAdInterstitial;
import com.selvavio.sa.interstitial.InterstitialAd;

/**
 * Forwards the public interstitial API to InterstitialAd without any checks of its own.
 */
public class InterstitialAdWrapper implements SAAdInterstitial {

    public final InterstitialAd interstitial;

    public InterstitialAdWrapper(Activity activity, String codeId) {
        interstitial = new InterstitialAd(activity, codeId);
    }

    @Override
    public void setADListener(SAInterstitialListener adListener) {
        interstitial.listener = adListener;
        interstitial.interstitialListener = adListener;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        interstitial.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return interstitial.winnerScore;
    }

    @Override
    public void load() {
        interstitial.load();
    }

    @Override
    public void show(Activity activity) {
        // The activity passed to show replaces the one given at construction. It is set before
        // show() so that the ad is displayed in the caller's current activity.
        interstitial.setActivity(activity);
        interstitial.show();
    }

    @Override
    public void destroy() {
        interstitial.destroy();
    }
}
