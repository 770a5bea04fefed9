/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.listener;

import cj.mobile.zf.ad.bean.ZFCJInterstitialAdInfo;
import cj.mobile.zf.exception.ZFCJAdError;

public interface ZFCJInterstitialAdListener {
    void onAdReceive(ZFCJInterstitialAdInfo adInfo);

    void onAdReady(ZFCJInterstitialAdInfo adInfo);

    void onAdFailed(ZFCJAdError error);

    void onAdExpose(ZFCJInterstitialAdInfo adInfo);

    void onAdClick(ZFCJInterstitialAdInfo adInfo);

    void onAdClick(ZFCJInterstitialAdInfo adInfo, String interactionType);

    void onAdClose(ZFCJInterstitialAdInfo adInfo);
}
