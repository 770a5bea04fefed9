package com.selvavio.sa.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation splash ad. */
public interface SAAdSplash {
    void setADListener(SASplashListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    void setShowInSingleActivity(boolean sign);

    void show(Activity activity, ViewGroup adContainer);

    interface SASplashListener extends SABaseADListener {
        void onAdClose();
    }
}
