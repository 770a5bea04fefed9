/*
 * Closes the splash region ad when its countdown finishes, by calling the configuration's close
 * callback with 0.
 */
package cj.mobile.jt.core.ui.widget;

import cj.mobile.jt.core.modle.AdCloseCallback;
import cj.mobile.jt.core.modle.AdConfig2;

public final class SplashRegionCountdownListener implements CountdownView.CountdownListener {
    public final SplashRegionLayout layout;

    public SplashRegionCountdownListener(SplashRegionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void callback(int remainingSeconds, boolean isFinished) {
        // Ticks before the end are ignored, and remainingSeconds is never read.
        if (!isFinished) {
            return;
        }
        SplashRegionLayout layout = this.layout;
        AdConfig2 adConfig = layout.adConfig;
        // Without a configuration or close callback, the finished countdown closes nothing.
        if (adConfig == null) {
            return;
        }
        AdCloseCallback closeCallback = adConfig.closeCallback;
        if (closeCallback != null) {
            closeCallback.onClose(0);
        }
    }
}
