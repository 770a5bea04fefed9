/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;
import com.daldeto.ad.ad.utils.ZFAdUtil;
import com.daldeto.ad.exception.ZFAdError;

import java.util.ArrayList;
import java.util.List;

/** Template (express) native ads: one a load, rendered later by ZFAdUtil.showZFNaiveAd. */
public class ZFNativeAd extends ZFBaseAd {
    private ZFNativeAdListener listener;

    public ZFNativeAd(Activity activity, boolean autoPlay) {
        super(activity);
    }

    public void setZFAdListener(ZFNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        ZFNativeAdInfo info = new ZFNativeAdInfo(adId);
        ZFAdUtil.listeners.put(info, listener);
        List<ZFNativeAdInfo> list = new ArrayList<>();
        list.add(info);
        listener.onAdReceive(list);
    }

    @Override
    protected void onFailed(ZFAdError error) {
        listener.onAdFailed(error);
    }
}
