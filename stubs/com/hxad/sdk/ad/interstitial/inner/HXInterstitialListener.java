/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.interstitial.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXInterstitialListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
