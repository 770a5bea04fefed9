/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdError;

public interface MANGOSplashListener {
    void onAdLoaded();

    void onAdLoadFailed(MANGOAdError error);

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdShowError(MANGOAdError error);

    void onTick(long millisUntilFinished);
}
