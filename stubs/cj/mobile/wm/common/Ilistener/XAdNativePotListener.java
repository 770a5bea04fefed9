/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.Ilistener;

import cj.mobile.wm.common.nativepot.NativeWMResponse;

public interface XAdNativePotListener {
    void onAdRequest();

    void onNoAd(String error);

    void onNativePresent(NativeWMResponse response);

    void onExposure();

    void onClick();

    void onAdDownloadFail(String error);

    void onAdDownloadSuccess();
}
