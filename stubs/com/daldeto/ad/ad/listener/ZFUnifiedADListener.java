/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFUnifiedAdInfo;

public interface ZFUnifiedADListener {
    void onADLoaded(ZFUnifiedAdInfo adInfo);

    void onAdClick(ZFUnifiedAdInfo adInfo, String interactionType);

    void onAdClose(ZFUnifiedAdInfo adInfo);

    void onAdExpose(ZFUnifiedAdInfo adInfo);
}
