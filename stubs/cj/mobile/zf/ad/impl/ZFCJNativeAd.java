/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.impl;

import android.app.Activity;

import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.ad.listener.ZFCJNativeAdListener;
import cj.mobile.zf.ad.utils.ZFCJAdUtil;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.ArrayList;
import java.util.List;

/** Template (express) ads: one a load, rendered later by ZFCJAdUtil.showZFCJNaiveAd. */
public class ZFCJNativeAd extends ZFCJAd {
    private ZFCJNativeAdListener listener;

    public ZFCJNativeAd(Activity activity) {
        super(activity);
    }

    public void setZFCJAdListener(ZFCJNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        ZFCJNativeAdInfo info = new ZFCJNativeAdInfo(adId);
        ZFCJAdUtil.listeners.put(info, listener);
        List<ZFCJNativeAdInfo> list = new ArrayList<>();
        list.add(info);
        listener.onAdReceive(list);
    }

    @Override
    protected void onFailed(ZFCJAdError error) {
        listener.onAdFailed(error);
    }
}
