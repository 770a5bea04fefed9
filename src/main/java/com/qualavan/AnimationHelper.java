/*
 * Moves a view onto the center of a target view while scaling it, keeping a hardware layer on only
 * during the animation and running a callback at its end.
 */
package com.qualavan;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationHelper {

    /**
     * The arguments are not used; instances carry no state.
     */
    public AnimationHelper(Context context, int i) {
    }

    public static void enableHardwareLayer(final View view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    /**
     * Restores the normal layer type before running the caller's callback, which may be null.
     */
    public static void disableHardwareLayer(View view, final Runnable runnable) {
        // 关闭硬件层
        view.setLayerType(View.LAYER_TYPE_NONE, null);

        // 获取视图的最终位置
        int[] finalLoc = new int[2];
        view.getLocationOnScreen(finalLoc);

        if (runnable != null) {
            runnable.run();
        }
    }


    public void animateToTarget(final View view, final View target, final float scale, final Runnable runnable) {
        if (view == null || target == null)
            return;

        // 获取目标视图在屏幕上的位置
        int[] targetLoc = new int[2];
        target.getLocationOnScreen(targetLoc);

        // 获取要移动的视图当前位置
        int[] adLoc = new int[2];
        view.getLocationOnScreen(adLoc);


        // 水平动画目标位置
        float targetX = targetLoc[0] + (target.getWidth() - view.getWidth()) / 2.f - adLoc[0] + view.getTranslationX();
        // 垂直动画目标位置
        float targetY = targetLoc[1] + (target.getHeight() - view.getHeight()) / 2.f - adLoc[1] + view.getTranslationY();


        // Screen positions already include the current translation, so it is added back to get the
        // absolute translation that centers the view; e.g. target x 100 width 200, view x 300
        // width 100, translation 0 gives 100 + 50 − 300 = −150.
        view.animate().translationX(targetX).translationY(targetY).scaleX(scale).scaleY(scale).setDuration(800).setInterpolator(new DecelerateInterpolator())
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        enableHardwareLayer(view);
                    }
                }).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        disableHardwareLayer(view, runnable);
                    }
                }).start();
    }

}
