/*
 * Pauses the shake hint and removes it from its container, then fires a click on the native ad
 * reached through the listener, with zeroed touch coordinates and click type 2.
 */
package com.selvavio.deeplink;

import android.view.ViewGroup;

import com.selvavio.impl.AdEventCallback;
import com.selvavio.impl.NativeAdImpl;
import com.selvavio.open.widget.StarsShakeHintView;

public final class ShakeHintRemoveTask implements Runnable {
    public final StarsShakeHintView shakeHintView;
    public final ViewGroup container;
    public final Listener listener;

    public ShakeHintRemoveTask(StarsShakeHintView shakeHintView, ViewGroup container, Listener listener) {
        this.shakeHintView = shakeHintView;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.shakeHintView.pause();
        this.container.removeView(this.shakeHintView);

        // The listener must be an AdEventCallback, or this cast throws ClassCastException.
        NativeAdImpl adView = ((AdEventCallback)this.listener).adView;
        // All four touch coordinates are zeroed, so the click is not sent with the coordinates of
        // an earlier touch.
        adView.touchUpY = 0;
        adView.touchUpX = 0;
        adView.touchDownY = 0;
        adView.touchDownX = 0;
        NativeAdImpl.handleClick(adView, 2);
    }
}
