/*
 * Destroys the ad when a layout pass finds that its view has no parent. The ad's listeners, view
 * and data are then released even without an explicit destroy call.
 */
package com.selvavio.impl;

import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeExpressAdImpl nativeAd;

    public GlobalLayoutListener(NativeExpressAdImpl nativeAdImpl) {
        this.nativeAd = nativeAdImpl;
    }

    @Override
    public void onGlobalLayout() {
        View adView = nativeAd.adView;
        if (adView != null && adView.getParent() == null) {
            nativeAd.destroy();
        }
    }
}
