/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api.ad;

import android.app.Activity;

public interface SYInterstitialAd {
    int getEcpm();

    boolean isValid();

    void notifyBidWin(com.selvavio.sy.api.AdBidWinInfo info);

    void notifyBidLoss(com.selvavio.sy.api.AdBidLossInfo info);

    void destroy();

    void show(Activity activity);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onInterstitialAdShow(SYInterstitialAd ad);

        void onInterstitialAdClick(SYInterstitialAd ad);

        void onInterstitialAdClose(SYInterstitialAd ad);

        void onInterstitialAdRenderFail(SYInterstitialAd ad, AdError error);
    }
}
