/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.Ilistener;

public interface XAdSplashListener {
    void onNoAd(String error);

    void onAdRequest();

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onExposureFailed(String error);

    void onAdZoomOutDismissed();

    void onAdZoomOutClick();

    void onAdZoomOut();

    void onAdDownloadFail(String error);

    void onAdDownloadSuccess();
}
