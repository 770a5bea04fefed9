package com.quaralix.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 滑动提示：一圈向外扩散并淡出的动画，循环播放
 */
public class YoSlideSpreadView extends View {
    public YoSlideSpreadView(Context context) {
        super(context);
    }

    public YoSlideSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1200);
        startAnimation(set);
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
