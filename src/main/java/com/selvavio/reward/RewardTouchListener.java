package com.selvavio.reward;

import android.view.MotionEvent;
import android.view.View;

import com.selvavio.open.widget.ad.reward.RewardActivity;

/** Records where and when the download button is pressed and released, for the click's tracking. */
public class RewardTouchListener implements View.OnTouchListener {
    public final RewardActivity activity;

    public RewardTouchListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.downX = event.getRawX();
            activity.downY = event.getRawY();
            if (activity.macroTracker != null) {
                activity.macroTracker.recordDownTime();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.upX = event.getRawX();
            activity.upY = event.getRawY();
            if (activity.macroTracker != null) {
                activity.macroTracker.recordUpTime();
            }
        }
        return false;
    }
}
