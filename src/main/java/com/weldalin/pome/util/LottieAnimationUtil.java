package com.weldalin.pome.util;

import com.airbnb.lottie.LottieAnimationView;

/**
 * LottieAnimationView 相关工具。
 */
public abstract class LottieAnimationUtil {
    /**
     * Resets each view to frame 0, so a later play starts from the beginning.
     */
    public static void cancelAnimations(LottieAnimationView... views) {
        // 停止动画，然后将 frame 重置为 0
        for (LottieAnimationView view : views) {
            view.cancelAnimation();
            view.setFrame(0);
        }
    }
}
