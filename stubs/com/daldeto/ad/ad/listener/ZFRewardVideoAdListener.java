/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.exception.ZFAdError;

public abstract class ZFRewardVideoAdListener {
    public void onAdReceive(ZFAdInfo adInfo) {
    }

    public void onAdReady(ZFAdInfo adInfo) {
    }

    public void onAdFailed(ZFAdError error) {
    }

    public void onAdExpose(ZFAdInfo adInfo) {
    }

    public void onAdClick(ZFAdInfo adInfo) {
    }

    public void onAdReward() {
    }

    public void onAdClose(ZFAdInfo adInfo) {
    }
}
