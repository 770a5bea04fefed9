/*
 * Close-control click handler: it sends event 8 with no payload to the owner's host, then asks the
 * view handler to close.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

public final class CloseClickListener3 implements View.OnClickListener {
    public final MotionOverlayController owner;
    public final AdViewHandler callback;
    public final FrameLayout container;

    public CloseClickListener3(MotionOverlayController clickGuard, AdViewHandler adViewHandler, FrameLayout frameLayout) {
        owner = clickGuard;
        callback = adViewHandler;
        container = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        // host is read at click time, so a host set or cleared after construction takes effect;
        // the cast requires it to be an AdEventHandler.
        SplashAdCallback splashAdCallback = owner.host;
        if (splashAdCallback != null) {
            ((AdEventHandler) splashAdCallback).handleEvent(8, null);
        }
        AdViewHandler viewHandler = callback;
        if (viewHandler != null) {
            viewHandler.onClose();
        }
    }
}
