/*
 * Builds matching horizontal slide animations and uses them to swap one child view for another
 * inside a container. The new view enters from the right while the old one leaves to the left,
 * both over 600 ms with deceleration. The old view is removed and the callback is told once the
 * exit finishes.
 */
package com.qualavan;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public abstract  class SlideAnimations {
    /**
     * 从右往左滑入的入场动画
     */
    public static TranslateAnimation createSlideInAnimation() {
        // Offsets are fractions of the view's own width, so the start point tracks the view's
        // size.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,  // fromXType
                1.0f,                        // fromXValue: 从自身宽度100%的位置开始（右侧）
                Animation.RELATIVE_TO_SELF,  // toXType
                0.0f,                        // toXValue: 到相对位置0%（自身正常位置）
                Animation.RELATIVE_TO_SELF,  // fromYType
                0.0f,                        // fromYValue: Y轴起始位置0%
                Animation.RELATIVE_TO_SELF,  // toYType
                0.0f);                       // toYValue: Y轴结束位置0%

        slideIn.setDuration(600);            // 动画时长600毫秒
        slideIn.setInterpolator(
                new DecelerateInterpolator() // 减速插值器，实现平滑停顿
        );
        return slideIn;
    }

    /**
     * 向左滑出的出场动画（配合入场动画使用）
     */
    public static TranslateAnimation createSlideOutAnimation() {
        // Uses the same duration and interpolator as the entry animation, so a paired swap
        // finishes both views together.
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,  // fromXType
                0.0f,                        // fromXValue: 从自身正常位置开始
                Animation.RELATIVE_TO_SELF,  // toXType
                -1.0f,                       // toXValue: 移动到完全隐藏位置（-100%宽度）
                Animation.RELATIVE_TO_SELF,  // fromYType
                0.0f,                        // fromYValue
                Animation.RELATIVE_TO_SELF,  // toYType
                0.0f);                       // toYValue

        slideOut.setDuration(600);
        slideOut.setInterpolator(
                new DecelerateInterpolator()
        );
        return slideOut;
    }


    /**
     * Returns silently, without calling back, when container or inView is null. params are used
     * only when inView has no parent yet, and a view already attached somewhere is animated where
     * it is.
     */
    public static void slideViewTransition(final ViewGroup container,final View outView, final View inView, ViewGroup.LayoutParams params,  final SwitchCallback callback) {
        if (container == null || inView == null) return;
            if (inView.getParent() == null) {
                container.addView(inView, params);
            }

            // A fresh Animation per call keeps the listeners of one transition off any other.
            Animation inAnimation = createSlideInAnimation();

                if (outView != null) {
                    Animation outAnimation = createSlideOutAnimation();
                    // Completion is tied to the exit animation: outView is removed from the
                    // container only after it has slid out, and then the callback receives inView.
                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {}
                        @Override public void onAnimationEnd(Animation animation) {
                            container.removeView(outView);
                            if (callback != null) callback.onSwitchFinished(inView);

                        }
                        @Override public void onAnimationRepeat(Animation animation) {}
                    });

                    inView.startAnimation(inAnimation);
                    outView.startAnimation(outAnimation);


                } else {
                    // With nothing to replace, the callback waits for the entry animation instead.
                    inAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {}
                        @Override public void onAnimationEnd(Animation animation) {
                            if (callback != null) callback.onSwitchFinished(inView);

                        }
                        @Override public void onAnimationRepeat(Animation animation) {}
                    });

                    inView.startAnimation(inAnimation);
                }


    }

    /**
     * Receives the view that is now showing once the transition finishes.
     */
    public interface SwitchCallback {
        void onSwitchFinished(View currentView);
    }
}
