/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.Ilistener;

public interface XAdInterstitialListener {
    void onNoAd(String error);

    void onAdRequest();

    void onExposure();

    void onClick();

    void onAdClose();

    void onAdDownloadFail(String error);

    void onAdDownloadSuccess();

    void onExposureFailed(String error);
}
