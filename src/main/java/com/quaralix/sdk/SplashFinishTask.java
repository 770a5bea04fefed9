package com.quaralix.sdk;

import android.widget.FrameLayout;

// Closes the ad UI for action code 31 and then notifies the view handler
public final class SplashFinishTask implements Runnable {
    public final MotionOverlayController container;
    public final int actionCode;
    public final AdViewHandler callback;
    public final FrameLayout layout;

    public SplashFinishTask(MotionOverlayController container, int actionCode, AdViewHandler callback, FrameLayout layout) {
        this.container = container;
        this.actionCode = actionCode;
        this.callback = callback;
        this.layout = layout;
    }

    @Override
    public void run() {
        SplashAdCallback splashCallback = container.host;
        if (splashCallback != null) {
            int code = actionCode;
            // The cast assumes every SplashAdCallback held here is an
            // AdEventHandler; any other implementation throws ClassCastException.
            AdUiController controller = ((AdEventHandler)splashCallback).controller;
            // close with code 17 when the ad type is 1 and the action code is 31
            if (controller.adType == 1 && code == 31) {
                controller.close(17);
            }
        }
        // The view handler is paused whether or not the close ran, and even when no host callback
        // is set.
        AdViewHandler adView = callback;
        if (adView != null) {
            adView.onPause();
        }
    }
}
