package com.selvavio.impl;

import com.selvavio.deeplink.Listener;

/** Ties a shake hint's click (ShakeHintRemoveTask) to the native ad it was shown on. */
public class AdEventCallback implements Listener {
    public final NativeAdImpl adView;

    public AdEventCallback(NativeAdImpl adView) {
        this.adView = adView;
    }
}
