package com.selvavio.landing;

import android.view.ViewTreeObserver;

import com.selvavio.open.activity.LandingDownLoadActivity;

/** Starts the page's enter animation once, when its video container is laid out. */
public class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LandingDownLoadActivity activity;

    public LayoutPreDrawListener(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.videoContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        if (activity.extraBundle != null) {
            LandingDownLoadActivity.playEnterAnimation(activity);
        }
        return true;
    }
}
