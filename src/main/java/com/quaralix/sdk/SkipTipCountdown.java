package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.Locale;

// Countdown listener for Skip Tip
public final class SkipTipCountdown implements CountDownListener {
    public final MotionOverlayController owner;
    public final View skipView;
    public final TextView countdownText;
    public final FrameLayout container;

    public SkipTipCountdown(MotionOverlayController owner, View skipView, TextView countdownText, FrameLayout container) {
        this.owner = owner;
        this.skipView = skipView;
        this.countdownText = countdownText;
        this.container = container;
    }

    /**
     * Text shows remaining seconds, e.g. 3 gives "3s后打开应用...".
     */
    @Override
    public void onTick(int remainingSec, int totalSec) {
        // Log the progress of the countdown
        Logger.log(new Object[]{"SkipTip-onProgress : " + remainingSec + "/" + totalSec + ", " + "isAttachedToWindow=", skipView.isAttachedToWindow()});
        // Update the skip tip text
        String text = String.format(Locale.getDefault(),"%ss后打开应用...", remainingSec);
        countdownText.setText(text);
        // When the countdown reaches zero
        if (remainingSec < 1) {
            // Simulate clicking the skip view
            skipView.performClick();
            // Stop the tip timer
            owner.tipTimer.stop();
            // Remove the skip view from the container
            ViewUtil.removeParent(container, skipView);
        }
    }
}
