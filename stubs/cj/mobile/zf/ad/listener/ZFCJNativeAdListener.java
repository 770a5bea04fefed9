/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.listener;

import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.List;

public interface ZFCJNativeAdListener {
    void onAdReceive(List<ZFCJNativeAdInfo> adInfos);

    void onAdFailed(ZFCJAdError error);

    void onRenderFailed(ZFCJNativeAdInfo adInfo, ZFCJAdError error);

    void onAdExpose(ZFCJNativeAdInfo adInfo);

    void onAdClick(ZFCJNativeAdInfo adInfo);

    void onAdClick(ZFCJNativeAdInfo adInfo, String interactionType);

    void onAdClose(ZFCJNativeAdInfo adInfo);
}
