package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * A native unit being shown: its views' actions become the listener's callbacks.
 */
public class NativeAd extends AdActionObserver {
    public final AdgainAdUnit unit;
    public final NativeAdController.NativeAdListener2 listener;

    public NativeAd(AdgainAdUnit unit, NativeAdController.NativeAdListener2 listener, String uuid) {
        super(uuid);
        this.unit = unit;
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        listener.onStart();
        listener.onAdLoaded(unit);
    }

    public void destroy() {
        stop();
        listener.onStop();
    }

    @Override
    public void onShow() {
        listener.onAdStatusChanged(true);
    }

    @Override
    public void onClick() {
        listener.onAdClicked();
    }

    @Override
    public void onClose() {
        listener.onAdClosed();
    }
}
