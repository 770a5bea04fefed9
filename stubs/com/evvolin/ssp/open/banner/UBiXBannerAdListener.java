/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.banner;

import com.evvolin.ssp.open.AdError;

public interface UBiXBannerAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposeFailed(AdError error);

    void onAdExposed();

    void onAdLoadFailed(AdError error);

    void onAdLoadSucceed();
}
