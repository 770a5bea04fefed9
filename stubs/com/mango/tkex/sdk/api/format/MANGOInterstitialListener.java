/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdError;

public interface MANGOInterstitialListener {
    void onAdLoadTimeout();

    void onSourceChanged(String network, String sourceId);

    /** The bid's outcome: status 0 is a won bid at finallyECPM. */
    void onBidPriceNotify(int status, String network, String sourceId, double originalECPM, double finallyECPM,
                          String adnID, String error);

    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdError(MANGOAdError adError);
}
