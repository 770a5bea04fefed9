/*
 * Turns touch moves on a view into slide interactions for an InteractionController. A down event
 * records the start point. Each move compares the distance on each axis with host.slideDirection,
 * used as a threshold. When the threshold is reached, the absolute distances go in a Bundle to
 * dispatchInteraction with type 1, at most once per second.
 */
package com.quaralix.sdk;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class SlideTouchListener implements View.OnTouchListener{

    public final InteractionController host;
    public final FrameLayout layout;
    public float downX;
    public float downY;
    /**
     * elapsedRealtime of the last dispatched slide, starting at 0.
     */
    public long lastSlideTime;

    public SlideTouchListener(InteractionController host, FrameLayout layout) {
        this.host = host;
        this.layout = layout;
        downY = downX = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float slideX = event.getX();
            float slideY = event.getY();
            if (Logger.debugEnabled) {
                Logger.debug("interaction-slide : slideX-" + (slideX - downX) + ", slideY=" + (slideY - downY)
                        + ", slideThreshold=", host.slideDirection);
            }
            //滑动距离阈值判断
            if (Math.abs(slideX - downX) >= host.slideDirection ||
                    Math.abs(slideY - downY) >= host.slideDirection) {
                long time = SystemClock.elapsedRealtime();
                // Requires more than 1000 ms since the last dispatch. Moves inside that window are
                // ignored without updating the time.
                if (time - lastSlideTime > 1000) {
                    lastSlideTime = time;
                    Bundle bundle = new Bundle();
                    bundle.putFloat("slideFinalX", Math.abs(slideX - downX));
                    bundle.putFloat("slideFinalY", Math.abs(slideY - downY));
                    InteractionController.dispatchInteraction(host, 1, bundle);
                }
            }
        }
        // Returning false leaves the event unconsumed. If the view does not itself consume
        // ACTION_DOWN, later MOVE events are not delivered to this listener.
        return false;
    }
}
