/*
 * Stand-in for the BH service-ad SDK bundled with the HX SDK (com.hxad.sdk.ling.ic.bh), which no
 * registry serves. Ad service: it is not rebuilt, and the base address the code sets is never called.
 * A request with an ad id renders one plain placeholder icon ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ling.ic.bh.ad.listener;

import com.hxad.sdk.ling.ic.bh.ad.bean.BHAdInfo;
import com.hxad.sdk.ling.ic.bh.exception.BHAdError;

public abstract class BHBannerAdListener {
    public abstract void onAdReceive(BHAdInfo adInfo);

    public abstract void onAdFailed(BHAdError error);

    public abstract void onAdExpose(BHAdInfo adInfo);

    public abstract void onAdClick(BHAdInfo adInfo);

    public abstract void onAdClick(BHAdInfo adInfo, String url);

    public abstract void onAdClose(BHAdInfo adInfo);
}
