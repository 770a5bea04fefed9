/*
 * Places a video player's mute control using the countdown view's height, converted from pixels to
 * dp.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;

import cj.mobile.jt.common.video.VideoPlayer;

public final class MutePositionRunnable implements Runnable {
    public final SplashShakeLayout layout;
    public final VideoPlayer videoView;

    public MutePositionRunnable(SplashShakeLayout layout, VideoPlayer videoView) {
        this.layout = layout;
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        CountdownView countdownView = layout.countdownView;
        Context context = countdownView.getContext();
        // The height is 0 until the countdown view is laid out, so this must run after layout.
        int heightPx = countdownView.getHeight();
        // countdown height in dp
        int heightDp = (int) (heightPx / context.getResources().getDisplayMetrics().density);
        // Example: 72 px at density 3 is 24 dp, giving 24 * 2 + 11 = 59; the cast drops fractional
        // dp.
        videoView.setMutePosition(heightDp * 2 + 11, 20);
    }
}
