/*
 * Drives the countdown label of an overlay popup and tears the popup down when time runs out. Each
 * tick above zero writes the seconds left into the label. The final tick removes the popup,
 * releases the controller's popup timer and runs the finish action.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;

/**
 * 倒计时关闭监听器
 */
public final class CountdownDismissListener implements CountDownListener {
    public final MotionOverlayController controller;
    public final FrameLayout container;
    public final View tipView;
    public final Runnable onFinish;
    public final TextView countdownText;

    public CountdownDismissListener(MotionOverlayController controller, FrameLayout container, View tipView, Runnable onFinish, TextView countdownText) {
        this.controller = controller;
        this.container = container;
        this.tipView = tipView;
        this.onFinish = onFinish;
        this.countdownText = countdownText;
    }

    @Override
    public final void onTick(int remainingSeconds, int totalSeconds) {
        // Any value below 1 ends the popup. The view is removed before the timer is released, and
        // onFinish may be null.
        if (remainingSeconds < 1) {
            ViewUtil.removeParent(container, tipView);
            controller.popupTimer.release();
            if (onFinish != null) {
                onFinish.run();
                return;
            }
            return;
        }
        Object[] countdownArgs = {Integer.valueOf(remainingSeconds)};
        // The number is formatted with a trailing s, so 5 shows as 5s.
        String formattedCountdown = String.format("%ss", countdownArgs);
        countdownText.setText(formattedCountdown);
    }
}
