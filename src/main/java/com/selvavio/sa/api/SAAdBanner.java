package com.selvavio.sa.api;

import android.view.View;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation banner ad. */
public interface SAAdBanner {
    void setADListener(SABannerListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    View getBannerAdView();

    void setRefreshInterval(int refreshInterval);

    void show();

    interface SABannerListener extends SABaseADListener {
        void onAdClose();
    }
}
