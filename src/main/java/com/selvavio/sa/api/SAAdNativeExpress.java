package com.selvavio.sa.api;

import android.view.ViewGroup;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation native express (template) ad. */
public interface SAAdNativeExpress {
    void setADListener(SANativeExpressListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    void show();

    void setAdContainer(ViewGroup viewGroup);

    void setExpressViewSize(int width, int height);

    interface SANativeExpressListener extends SABaseADListener {
        void onAdClose();
    }
}
