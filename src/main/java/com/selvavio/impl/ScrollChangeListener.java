/*
 * Reacts to scrolling of the ad view's tree by restarting a finished erase right away. It then
 * debounces EraseCheckTask so the task runs once, 150 ms after the last scroll event.
 */
package com.selvavio.impl;

import android.view.ViewTreeObserver;

import com.selvavio.core.logging.Timber;
import com.selvavio.nativeexpress.NativeExpressAdView;
import com.selvavio.open.widget.erase.EraseImageView;

public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final NativeExpressAdImpl nativeAd;

    public ScrollChangeListener(NativeExpressAdImpl nativeAdImpl) {
        this.nativeAd = nativeAdImpl;
    }

    @Override
    public void onScrollChanged() {
        NativeExpressAdView adView = nativeAd.adView;
        if (adView != null) {
            try {
                // Only an erase already marked as ended is restarted here; EraseCheckTask handles
                // the remaining states after scrolling stops.
                if (adView.eraseEnded) {
                    EraseImageView eraseImage = adView.eraseImageView;
                    if (eraseImage != null && eraseImage.isEraseFinished()) {
                        adView.eraseImageView.restartErase();
                        adView.eraseEnded = false;
                    }
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
            // Removing the task before posting it keeps a single check pending. Scrolls at 0, 50
            // and 100 ms therefore run it once, at 250 ms.
            nativeAd.adView.removeCallbacks(nativeAd.scrollCheckTask);
            nativeAd.adView.postDelayed(nativeAd.scrollCheckTask, 150);
        }
    }
}
