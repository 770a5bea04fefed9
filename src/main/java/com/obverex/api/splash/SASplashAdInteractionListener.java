package com.obverex.api.splash;

/** What happens to a shown splash ad. */
public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
