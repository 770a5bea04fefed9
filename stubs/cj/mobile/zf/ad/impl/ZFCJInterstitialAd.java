/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.impl;

import android.app.Activity;

import cj.mobile.zf.ad.bean.ZFCJInterstitialAdInfo;
import cj.mobile.zf.ad.listener.ZFCJInterstitialAdListener;
import cj.mobile.zf.exception.ZFCJAdError;

/** An interstitial, handed to the host as an info that it shows; it closes itself after its close time. */
public class ZFCJInterstitialAd extends ZFCJAd {
    private ZFCJInterstitialAdListener listener;
    private long closeTime;

    public ZFCJInterstitialAd(Activity activity) {
        super(activity);
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setZFCJAdListener(ZFCJInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        ZFCJInterstitialAdInfo[] info = new ZFCJInterstitialAdInfo[1];
        info[0] = new ZFCJInterstitialAdInfo(adId, closeTime, () -> listener.onAdExpose(info[0]),
                () -> listener.onAdClick(info[0]), () -> listener.onAdClose(info[0]));
        listener.onAdReceive(info[0]);
        listener.onAdReady(info[0]);
    }

    @Override
    protected void onFailed(ZFCJAdError error) {
        listener.onAdFailed(error);
    }
}
