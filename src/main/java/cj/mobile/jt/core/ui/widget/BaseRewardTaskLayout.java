/*
 * Base for reward-task overlays. The constructor stores the ad data and config, then calls the
 * subclass's initView. The time and switch callbacks do nothing unless a subclass overrides them.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cj.mobile.jt.core.modle.AdConfig2;
import cj.mobile.jt.core.modle.AdData;

public abstract class BaseRewardTaskLayout extends FrameLayout {
    protected final AdData adData;
    protected final AdConfig2 adConfig;

    public BaseRewardTaskLayout(Context context, AdData adData, AdConfig2 adConfig) {
        super(context);
        this.adData = adData;
        this.adConfig = adConfig;
        initView();
    }

    public abstract void initView();

    public void updateLeftTime(int leftTime) {
    }

    public void switchSuccess() {
    }

    public void switchFail() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this layout, so the touch never falls
        // through to the parent.
        return true;
    }
}
