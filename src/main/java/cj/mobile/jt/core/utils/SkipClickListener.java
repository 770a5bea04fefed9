/*
 * Handles a tap on the skip button the same way CountdownFinishListener handles a finished
 * countdown, but only when the config's click callback exists and canHandle() returns true. In
 * that case, close mode 0 with a close callback set calls close(0), any other case closes the
 * container through the owner with code 22, and the countdown view is then removed. A null click
 * callback or a false canHandle() leaves the ad and its countdown in place.
 */
package cj.mobile.jt.core.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.jt.core.modle.AdClickCallback;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.ui.widget.CountdownView;

/**
 * 跳过按钮点击监听器：处理跳过/关闭逻辑。
 */
public final class SkipClickListener implements View.OnClickListener {
    public final TemplateViewFactory owner;
    public final AdData response;
    public final ViewGroup container;
    public final CountdownView countdownView;

    public SkipClickListener(TemplateViewFactory owner, AdData response,
                              FrameLayout container, CountdownView countdownView) {
        this.owner = owner;
        this.response = response;
        this.container = container;
        this.countdownView = countdownView;
    }

    @Override
    public void onClick(View v) {
        AdClickCallback clickCallback = owner.config.clickCallback;
        if (null != clickCallback && clickCallback.canHandle()) {
            if ((response.price.closeMode == 0) && (null != owner.config.closeCallback)) {
                owner.config.closeCallback.close(0);
            } else {
                owner.closeView(container, 22);
            }
            container.removeView(countdownView);
        }
    }
}
