package com.elrinor.core.natives;

import android.view.View;

/**
 * A won native ad of one network: its view, its eCPM and the bidding result it is told. The
 * on* hooks mark the ad's show, click and dismiss for subclasses that track them.
 */
public abstract class BaseNativeAd<T> {
    protected final T ad;

    protected BaseNativeAd(T ad) {
        this.ad = ad;
    }

    public abstract void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason);

    public abstract int getAdEcpm();

    public abstract View getAdView();

    public void destroy() {
    }

    protected void onShow() {
    }

    protected void onClick() {
    }

    protected void onDismiss() {
    }
}
