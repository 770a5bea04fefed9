/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;

import com.daldeto.ad.ad.bean.ZFUnifiedAdInfo;
import com.daldeto.ad.ad.listener.ZFUnifiedADListener;
import com.daldeto.ad.exception.ZFAdError;

/** Self-rendered native ads: one a load, which the host draws and binds. */
public class ZFUnifiedAD extends ZFBaseAd {
    private ZFUnifiedADListener listener;

    public ZFUnifiedAD(Activity activity, boolean autoPlay) {
        super(activity);
    }

    public void setZFAdListener(ZFUnifiedADListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onADLoaded(new ZFUnifiedAdInfo(adId, listener));
    }

    @Override
    protected void onFailed(ZFAdError error) {
        listener.onADLoaded(null);
    }
}
