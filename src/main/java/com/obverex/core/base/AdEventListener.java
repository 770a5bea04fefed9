package com.obverex.core.base;

/** What happens to a shown ad, as its BaseAd tells the ad object that wraps it. */
public interface AdEventListener {
    void onReady();

    void onAdShow();

    void onAdClicked();

    void onAdClose();

    void onError(int code, String message);

    void onAdVisibilityChanged(int visibility);

    void onAdPaused();

    void onScreenEnter();

    void onScreenLeave();
}
