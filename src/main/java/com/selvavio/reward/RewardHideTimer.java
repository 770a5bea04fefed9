package com.selvavio.reward;

import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.open.widget.ad.reward.RewardActivity;

/**
 * The 3 s window after the impression of an ad whose ext sets "fc"; when it runs out the timer is
 * released. What the window guards is not known from the code (see notes), so it does nothing else.
 */
public class RewardHideTimer extends CountdownTimer {
    public final RewardActivity activity;

    public RewardHideTimer(RewardActivity activity, long millisInFuture) {
        super(millisInFuture);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countdownTimer = null;
    }
}
