/*
 * Runs an endless pulse on a pressed view. A scale-up set grows it to 105% while fading it to 90%
 * alpha over 700 ms, a scale-down set reverses that, and each starts the other when it ends. Both
 * sets are cached per view in two static SparseArrays keyed by the view's hashCode and held
 * through weak references. startPressAnimation turns off the parent's clipping so the larger view
 * is not cut off, then starts the loop. resetView breaks the loop, drops the cache entries, snaps
 * the view back and turns clipping back on.
 */
package com.qualavan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public abstract class PressAnimationUtils {

    // 缓存动画对象
    public static final SparseArray<WeakReference<AnimatorSet>> scaleUpAnimations = new SparseArray<>();
    /**
     * Values are weak, so a set nothing else holds can be collected; startPressAnimation then sees
     * a null referent and builds a new one.
     */
    public static final SparseArray<WeakReference<AnimatorSet>> scaleDownAnimations = new SparseArray<>();

    /**
     * Scales both axes from 1.0 to 1.05 and alpha from 1.0 to 0.9; a 200 px wide view ends at 210
     * px.
     */
    public static AnimatorSet createScaleUpAnimator(View view) {
        final float targetScale = 1.05F;

        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[]
                {ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0F, targetScale}),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F, targetScale}),
                        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.9F})});
        localAnimatorSet.setDuration(700);
        localAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return localAnimatorSet;
    }

    /**
     * Mirrors createScaleUpAnimator exactly, so each half ends on the values the other starts from
     * and the loop has no jump.
     */
    public static AnimatorSet createScaleDownAnimator(View view) {
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[]
                {ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.05F, 1.0F}),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.05F, 1.0F}),
                        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.9F, 1.0F})
                });
        localAnimatorSet.setDuration(700);
        localAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return localAnimatorSet;
    }

    /**
     * 开始按压动画
     */
    public static void startPressAnimation(View view) {
        if (view == null) {
            return;
        }

        // The parent is cast to ViewGroup; a view without a parent is animated without touching
        // clipping.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }

        int viewId = view.hashCode();
        WeakReference<AnimatorSet> sUpAnimatorWeakRef = scaleUpAnimations.get(viewId);
        AnimatorSet sUpAnimatorSet = null;
        if (sUpAnimatorWeakRef != null) {
            sUpAnimatorSet = sUpAnimatorWeakRef.get();
        }
        if (sUpAnimatorSet == null) {
            sUpAnimatorSet = createScaleUpAnimator(view);
            scaleUpAnimations.put(viewId, new WeakReference<>(sUpAnimatorSet));
        }


        WeakReference<AnimatorSet> sDownAnimatorWeakRef = scaleDownAnimations.get(viewId);
        AnimatorSet sDownAnimatorSet = null;
        if (sDownAnimatorWeakRef != null) {
            sDownAnimatorSet = sDownAnimatorWeakRef.get();
        }
        if (sDownAnimatorSet == null) {
            sDownAnimatorSet = createScaleDownAnimator(view);
            scaleDownAnimations.put(viewId, new WeakReference<>(sDownAnimatorSet));
        }

        // These listeners chain the two sets into a loop that only resetView stops, by removing
        // them.
        sUpAnimatorSet.addListener(new ScaleUpListener(sDownAnimatorSet));
        sDownAnimatorSet.addListener(new ScaleDownListener(sUpAnimatorSet));
        // Only the up set is started here; the down set follows from its end callback.
        sUpAnimatorSet.start();
    }

    /**
     * 停止按压动画并恢复视图
     */
    public static void resetView(View view) {
        if (view == null) return;

        int viewId = view.hashCode();
        WeakReference<AnimatorSet> sUpAnimatorWeakRef = scaleUpAnimations.get(viewId);
        if (sUpAnimatorWeakRef != null) {
            AnimatorSet animator = sUpAnimatorWeakRef.get();
            if (animator != null) {
                // Listeners are removed before cancel so the ping-pong loop cannot restart itself.
                animator.removeAllListeners();
                animator.cancel();
            }
            // Removing the entries makes the next startPressAnimation build fresh sets.
            scaleUpAnimations.remove(viewId);
        }


        WeakReference<AnimatorSet> sDownAnimatorWeakRef = scaleDownAnimations.get(viewId);
        if (sDownAnimatorWeakRef != null) {
            AnimatorSet animator = sDownAnimatorWeakRef.get();
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
            scaleDownAnimations.remove(viewId);
        }

        // 清除所有动画效果
        view.clearAnimation();
        // cancel leaves the view at whatever scale and alpha it had reached, so the values are set
        // back to 1.0 explicitly.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // Clipping is set back to true, not to whatever the parent had before.
            parent.setClipChildren(true);
            parent.setClipToPadding(true);
        }
    }

    /**
     * Holds the scale-up set and restarts it when the scale-down set ends. cancel also delivers
     * onAnimationEnd, which is why resetView removes listeners before cancelling.
     */
    public static class ScaleDownListener implements Animator.AnimatorListener {
        public final AnimatorSet animatorSet;

        public ScaleDownListener(AnimatorSet animatorSet) {
            this.animatorSet = animatorSet;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (animatorSet != null) {
                animatorSet.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }

    /**
     * Counterpart of ScaleDownListener: holds the scale-down set and starts it when the scale-up
     * set ends.
     */
    public static class ScaleUpListener implements Animator.AnimatorListener {
        public final AnimatorSet animatorSet;

        public ScaleUpListener(AnimatorSet animatorSet) {
            this.animatorSet = animatorSet;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (animatorSet != null) {
                animatorSet.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }
}
