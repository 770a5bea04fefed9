package com.rennedex.core.ad.splash;

import com.rennedex.core.loader.InteractionListener;

/**
 * 开屏的交互回调：另有跳过、倒计时与倒计时结束
 */
public interface SplashInteractionListener extends InteractionListener {
    void onSkip();

    void onTick(long millisUntilFinished);

    void onTimeOver();
}
