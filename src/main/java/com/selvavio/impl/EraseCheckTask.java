/*
 * Runs after scrolling stops and either restarts a finished erase on the ad's image or starts an
 * erase that has not ended yet. ScrollChangeListener posts it 150 ms after the latest scroll.
 */
package com.selvavio.impl;

import com.selvavio.core.logging.Timber;
import com.selvavio.nativeexpress.NativeExpressAdView;
import com.selvavio.open.widget.erase.EraseImageView;

public class EraseCheckTask implements Runnable {
    public final NativeExpressAdImpl nativeAd;

    public EraseCheckTask(NativeExpressAdImpl nativeAdImpl) {
        this.nativeAd = nativeAdImpl;
    }

    @Override
    public void run() {
        NativeExpressAdView adView = nativeAd.adView;
        if (adView != null) {
            try {
                EraseImageView eraseImage = adView.eraseImageView;
                if (eraseImage != null) {
                    // A finished erase is restarted and the ended flag is cleared, so the image
                    // can be erased again.
                    if (eraseImage.isEraseFinished()) {
                        adView.eraseImageView.restartErase();
                        adView.eraseEnded = false;
                    } else if (!adView.eraseEnded) {
                        EraseImageView pendingImage = adView.eraseImageView;
                        // When the image is ready, the start is scheduled as handler message 1
                        // after its startDelay; otherwise only pendingStart is set.
                        if (pendingImage.ready) {
                            pendingImage.handler.sendEmptyMessageDelayed(1, pendingImage.startDelay);
                        } else {
                            pendingImage.pendingStart = true;
                        }
                    }
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }
}
