/*
 * Click handler for an overlay close button: it first sends event 8 with no data to the
 * controller's host, then tells the view handler to close, skipping either step when that target
 * is null.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

/** Listener for close button click. */
public final class CloseClickListener implements View.OnClickListener {
    public final MotionOverlayController callback;
    public final AdViewHandler listener;
    public final FrameLayout layout;

    public CloseClickListener(MotionOverlayController callback, AdViewHandler listener,
                              FrameLayout layout) {
        this.callback = callback;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        SplashAdCallback cb = this.callback.host;
        if (cb != null) {
            ((AdEventHandler) cb).handleEvent(8, null);
        }
        AdViewHandler l = this.listener;
        if (l != null) {
            l.onClose();
        }
    }
}
