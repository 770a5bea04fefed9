package com.quaralix.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoCountDownView;

/**
 * The splash's countdown with its skip control, in the ad's top end corner: a skip closes the ad,
 * and the end of the ad's play time closes it as timed out. It counts while the ad is in sight.
 */
public final class SplashSkipView implements AdActivityCallback {
    public final AdEventHandler callback;
    public YoCountDownView countDownView;

    public SplashSkipView(AdEventHandler callback) {
        this.callback = callback;
    }

    public void buildView(Activity activity, ViewGroup group, YoDataProxy proxy) {
        countDownView = new YoCountDownView(activity);
        countDownView.skipButton.setText("跳过");
        countDownView.setSkipListener(new SkipClickListener(callback));
        countDownView.setConfig(proxy.getPlayDuration(), 100, 100L, new TimeoutSuccessListener(this, callback));
        group.addView(countDownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void onAdStart(Activity activity) {
        countDownView.stopCount();
    }

    @Override
    public void onAdPause(Activity activity) {
    }

    @Override
    public void onAdResume(Activity activity) {
        countDownView.startCount();
    }

    @Override
    public void onAdTouch(View view, int mon) {
    }

    /**
     * The countdown is over or the ad is gone: it stops for good.
     */
    @Override
    public void onAdLoaded() {
        countDownView.destroyCount();
    }
}
