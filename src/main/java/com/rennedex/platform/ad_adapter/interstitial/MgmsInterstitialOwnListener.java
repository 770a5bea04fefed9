package com.rennedex.platform.ad_adapter.interstitial;

import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.utils.AdError;

/**
 * Results of the own interstitial, for OwnIntertitialAdapter.
 */
public interface MgmsInterstitialOwnListener {
    void onAdFail(InterstitialAd ad, AdError error, int type);

    void onLoadSuccess(InterstitialAd ad);

    void onRenderSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);
}
