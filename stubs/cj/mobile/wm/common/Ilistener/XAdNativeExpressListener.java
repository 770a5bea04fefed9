/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {
    void onADIsVideo(boolean isVideo);

    void onAdRequest();

    void onRenderSuccess(View view, int width, int height);

    void onRenderFailed(String error);

    void onNoAd(String error);

    void onExposure();

    void onClick();

    void onAdClose();

    void onAdDownloadFail(String error);

    void onAdDownloadSuccess();
}
