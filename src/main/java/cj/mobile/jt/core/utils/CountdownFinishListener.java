/*
 * Closes the ad when its countdown finishes. If the ad's close mode is 0 and the owner's config
 * has a close callback, that callback receives close(0); otherwise the owner closes the container
 * with code 22. Either way, the countdown view is then removed from the container, and ticks where
 * isFinish is false do nothing.
 */
package cj.mobile.jt.core.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.ui.widget.CountdownView;

/**
 * 倒计时完成监听器：倒计时结束后自动关闭广告。
 */
public final class CountdownFinishListener implements CountdownView.CountdownListener {
    public final TemplateViewFactory owner;
    public final AdData response;
    public final ViewGroup container;
    public final CountdownView countdownView;

    public CountdownFinishListener(TemplateViewFactory owner, AdData response,
                                    FrameLayout container, CountdownView countdownView) {
        this.owner = owner;
        this.response = response;
        this.container = container;
        this.countdownView = countdownView;
    }

    @Override
    public void callback(int countdownTime, boolean isFinish) {
        if (isFinish) {
            if ((response.price.closeMode == 0) && (null != owner.config.closeCallback)) {
                owner.config.closeCallback.close(0);
            } else {
                owner.closeView(container, 22);
            }
            container.removeView(countdownView);
        }
    }
}
