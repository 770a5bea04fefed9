/*
 * Handles a tap on a close view: it sends event 8 with no data to the overlay's host, notifies the
 * close callback, then detaches the view held in closeViewRef from the container. Each step runs
 * even if an earlier optional target is null.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.concurrent.atomic.AtomicReference;

public final class CloseClickListener2 implements View.OnClickListener {
    public final MotionOverlayController holder;
    public final FrameLayout container;
    public final AtomicReference closeViewRef;
    public final AdViewHandler closeCallback;
    
    public CloseClickListener2(MotionOverlayController holder, AdViewHandler closeCallback,
                       FrameLayout container, AtomicReference closeViewRef) {
        this.holder = holder;
        this.closeCallback = closeCallback;
        this.container = container;
        this.closeViewRef = closeViewRef;
    }
    
    @Override
    public final void onClick(View view) {
        SplashAdCallback host = holder.host;
        // The host is cast to AdEventHandler, so it must implement that type for the event to be
        // delivered.
        if (host != null) {
            ((AdEventHandler) host).handleEvent(8, null);
        }
        
        if (closeCallback != null) {
            closeCallback.onClose();
        }
        
        // The view is read from the reference at click time, so whatever it holds at that moment
        // is the one removed.
        ViewUtil.removeParent(container, (View) closeViewRef.get());
    }
}
