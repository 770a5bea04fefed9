/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api.ad;

import android.view.ViewGroup;

public interface SYSplashAd {
    int getEcpm();

    boolean isValid();

    void notifyBidWin(com.selvavio.sy.api.AdBidWinInfo info);

    void notifyBidLoss(com.selvavio.sy.api.AdBidLossInfo info);

    void destroy();

    void showSplashView(ViewGroup container);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onSplashAdShow(SYSplashAd ad);

        void onSplashAdClick(SYSplashAd ad);

        void onSplashAdSkip(SYSplashAd ad);

        void onSplashAdClose(SYSplashAd ad);

        void onSplashAdShowFail(SYSplashAd ad, AdError error);
    }
}
