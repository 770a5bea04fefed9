package com.selvavio.render;

import com.selvavio.deeplink.CountdownTimer;

/**
 * The 3 s window after the splash impression of an ad whose ext sets "fc"; when it runs out the
 * timer is released. What the window guards is not known from the code, so it does nothing else.
 */
public class OverlayHideTimer extends CountdownTimer {
    public final SplashView splashView;

    public OverlayHideTimer(SplashView splashView, long millisInFuture) {
        super(millisInFuture);
        this.splashView = splashView;
    }

    @Override
    public void onFinish() {
        splashView.countDownTimer = null;
    }
}
