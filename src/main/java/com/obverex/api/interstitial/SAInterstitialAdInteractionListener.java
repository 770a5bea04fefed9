package com.obverex.api.interstitial;

/** What happens to a shown interstitial ad. */
public interface SAInterstitialAdInteractionListener {
    void onAdShow();

    void onAdError(int code, String message);

    void onAdClick();

    void onAdDismiss();

    void onSkippedVideo();
}
