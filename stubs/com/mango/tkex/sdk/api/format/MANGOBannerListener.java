/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

public interface MANGOBannerListener {
    void onAdLoadSuccess(String placementId, String adId, double ecpm);

    void onAdLoadFail(String placementId, String error);

    void onAdapterLoadSuccess(String placementId, String network, String adId, double ecpm);

    void onAdapterLoadFail(String placementId, String network, String error);

    void onSdkShowAd(String placementId);

    void onSdkClickAd(String placementId);

    void onSdkCloseAd(String placementId);

    void onSdkShowFail(String placementId, String error);

    void onSdkAutoRefresh(String placementId, String network, String adId, double ecpm);
}
