/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.exception.ZFAdError;

import java.util.List;

public interface ZFNativeAdListener {
    void onAdReceive(List<ZFNativeAdInfo> adInfos);

    void onAdFailed(ZFAdError error);

    void onRenderFailed(ZFNativeAdInfo adInfo, ZFAdError error);

    void onAdClick(ZFNativeAdInfo adInfo);

    void onAdClick(ZFNativeAdInfo adInfo, String interactionType);

    void onAdClose(ZFNativeAdInfo adInfo);

    void onAdExpose(ZFNativeAdInfo adInfo);
}
