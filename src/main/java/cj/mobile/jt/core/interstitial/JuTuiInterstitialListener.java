package cj.mobile.jt.core.interstitial;

import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

/** Hears a jt interstitial ad: loaded (or none), shown, clicked, dismissed. */
public interface JuTuiInterstitialListener {
    void onAdLoaded(IJuTuiBiddingAdData ad);

    void onAdDismissed();

    void onAdPresent();

    void onAdClicked();

    void onShowError(AdError error);

    void onNoAd(AdError error);
}
