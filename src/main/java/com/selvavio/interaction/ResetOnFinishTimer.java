package com.selvavio.interaction;

import com.selvavio.deeplink.CountdownTimer;

/**
 * The 3 s window after the interstitial's impression of an ad whose ext sets "fc"; when it runs
 * out the timer is released. What the window guards is not known from the code, so it does nothing else.
 */
public class ResetOnFinishTimer extends CountdownTimer {
    public final InterstitialAdDialog dialog;

    public ResetOnFinishTimer(InterstitialAdDialog dialog, long millisInFuture) {
        super(millisInFuture);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.timer = null;
    }
}
