/*
 * Drives a countdown image view: each tick sets the view's progress to the fraction of time left
 * and redraws it, and finishing forwards to the view's callback.
 */
package com.selvavio.ui;

import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.open.widget.StarsCountdownImageView;

public class CountdownImageTimer extends CountdownTimer {
    public final StarsCountdownImageView countdownView;

    public CountdownImageTimer(StarsCountdownImageView v, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.countdownView = v;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            StarsCountdownImageView v = countdownView;
            // Example: 1500 ms left of a 3000 ms countdownTime gives a progress of 0.5;
            // postInvalidate lets the redraw be requested from any thread.
            v.progress = (float) millisUntilFinished / v.countdownTime;
            v.postInvalidate();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinish() {
        StarsCountdownImageView v = countdownView;
        // With a null callback, finishing does nothing.
        if (v.callback != null) {
            v.callback.onFinish();
        }
    }
}
