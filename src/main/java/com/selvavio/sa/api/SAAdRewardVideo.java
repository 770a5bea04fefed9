package com.selvavio.sa.api;

import android.app.Activity;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation reward video ad. */
public interface SAAdRewardVideo {
    void setADListener(SARewardVideoListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    void show(Activity activity);

    interface SARewardVideoListener extends SABaseADListener {
        void onAdClose();

        void onAdReward();

        void onVideoComplete();

        void onVideoSkip();
    }
}
