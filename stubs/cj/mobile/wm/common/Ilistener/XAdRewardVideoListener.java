/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.Ilistener;

import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onRewarded(boolean rewarded, Bundle extraInfo);

    void onAdClose();

    void onVideoError(String error);

    void onVideoComplete();

    void onNoAd(String error);

    void onExposure();

    void onExposureFailed(String error);

    void onClick();

    void onAdDownloadFail(String error);

    void onAdDownloadSuccess();
}
