/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api.ad;

import android.app.Activity;

public interface SYRewardVideoAd {
    int getEcpm();

    boolean isValid();

    void notifyBidWin(com.selvavio.sy.api.AdBidWinInfo info);

    void notifyBidLoss(com.selvavio.sy.api.AdBidLossInfo info);

    void destroy();

    void show(Activity activity);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onRewardAdShow(SYRewardVideoAd ad);

        void onRewardAdClick(SYRewardVideoAd ad);

        void onRewardAdClose(SYRewardVideoAd ad);

        void onVideoError(SYRewardVideoAd ad, AdError error);

        void onVideoComplete();

        void onRewardArrived(SYRewardVideoAd ad);
    }
}
