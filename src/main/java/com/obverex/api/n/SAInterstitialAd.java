package com.obverex.api.n;

/** A loaded interstitial ad. */
public interface SAInterstitialAd extends SABaseAd {
}
