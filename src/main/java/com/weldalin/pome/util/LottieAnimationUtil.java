package com.weldalin.pome.util;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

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

    /**
     * Sets a status animation up to loop from its first frame once its composition is loaded.
     */
    public static void prepare(LottieAnimationView view) {
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.setFrame(0);
        view.playAnimation();
    }
}
