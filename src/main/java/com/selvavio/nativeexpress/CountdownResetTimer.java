package com.selvavio.nativeexpress;

import com.selvavio.deeplink.CountdownTimer;

/**
 * The 3 s window after the native express ad's impression of an ad whose ext sets "fc"; when it
 * runs out the timer is released. What the window guards is not known from the code, so it does nothing else.
 */
public class CountdownResetTimer extends CountdownTimer {
    public final NativeExpressAdView adView;

    public CountdownResetTimer(NativeExpressAdView adView, long millisInFuture) {
        super(millisInFuture);
        this.adView = adView;
    }

    @Override
    public void onFinish() {
        adView.countdownTimer = null;
    }
}
