package cj.mobile.jt.core.ui.widget;

import android.animation.ValueAnimator;

/** Each frame of the border's animation: takes the animator's value as the drawable's scale and redraws it. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedBorderRegionDrawable drawable;

    public AnimationUpdateListener(AnimatedBorderRegionDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.currentScale = (float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
