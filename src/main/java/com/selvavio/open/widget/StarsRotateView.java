package com.selvavio.open.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The "turn your phone" hint of rotate interactions: a phone icon that tilts back and forth. */
public class StarsRotateView extends FrameLayout {
    public final ImageView iconView;
    public ObjectAnimator animator;

    public StarsRotateView(Context context) {
        this(context, null);
    }

    public StarsRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        int res = context.getResources().getIdentifier("starsad_ic_shake_phone", "drawable", context.getPackageName());
        if (res != 0) {
            iconView.setImageResource(res);
        }
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(iconView, "rotation", -30f, 30f);
            animator.setDuration(600L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void pause() {
        pauseAnimation();
    }

    public void resume() {
        startAnimation();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
