package com.selvavio.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvavio.open.activity.LandingDownLoadActivity;

/** After the first step of the enter animation, moves the video container to its own place and size. */
public class EnterAnimationListener extends AnimatorListenerAdapter {
    public final LandingDownLoadActivity activity;
    public final float offsetY;
    public final float offsetX;

    public EnterAnimationListener(LandingDownLoadActivity activity, float offsetY, float offsetX) {
        this.activity = activity;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.videoContainer.animate().setDuration(300L).scaleX(1.0F).scaleY(1.0F)
                .translationX(0.0F).translationY(0.0F).setListener(null).start();
    }
}
