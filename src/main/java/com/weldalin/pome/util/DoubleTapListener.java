/*
 * Turns touch-down events into single or double tap callbacks. The first down schedules a single
 * tap after the platform double-tap timeout. A second down before that fires cancels the pending
 * tap and reports a double tap instead.
 */
package com.weldalin.pome.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 双击手势识别器。
 *
 * 用法：new DoubleTapListener() { onSingleTap(v){...}  onDoubleTap(v){...} }.attachTo(view);
 */
public abstract class DoubleTapListener implements View.OnTouchListener {

    // ---- 实例内部状态 ----
    public int tapCount = 0;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the listener must be
     * created on a thread with a Looper, normally the main thread.
     */
    public Handler handler = new Handler();

    public final void dispatchSingleTap(View v) {
        resetTaps();
        onSingleTap(v);
    }

    public void onSingleTap(View v) {}

    public abstract void onDoubleTap(View v);

    public final void resetTaps() {
        tapCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public void attachTo(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount++;
            if (tapCount == 1) {
                handler.postDelayed(() -> dispatchSingleTap(v), ViewConfiguration.getDoubleTapTimeout());
            } else {
                resetTaps();
                onDoubleTap(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            resetTaps();
        }
        // Returning false leaves the event to the view's own handling, such as its click listener.
        return false;
    }
}
