package com.selvavio.reward;

import android.view.View;

import com.selvavio.open.widget.ad.reward.RewardActivity;

/** The end card's close button: the reward ad closes. */
public class CloseClickListener implements View.OnClickListener {
    public final RewardActivity activity;

    public CloseClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCallback("onAdClose", null);
        activity.finish();
    }
}
