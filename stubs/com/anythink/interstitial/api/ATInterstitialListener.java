/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(ATAdInfo entity);

    void onInterstitialAdShow(ATAdInfo entity);

    void onInterstitialAdClose(ATAdInfo entity);

    void onInterstitialAdVideoStart(ATAdInfo entity);

    void onInterstitialAdVideoEnd(ATAdInfo entity);

    void onInterstitialAdVideoError(AdError adError);
}
