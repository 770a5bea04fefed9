/*
 * Sends a click on the splash shake layout's skip view to the click callback in its ad
 * configuration. If there is no configuration or no callback, the click does nothing, and nothing
 * is closed here.
 */
package cj.mobile.jt.core.ui.widget;

import android.view.View;

import cj.mobile.jt.core.modle.AdClickCallback;
import cj.mobile.jt.core.modle.AdConfig2;

public final class SplashShakeClickListener implements View.OnClickListener {

    public final SplashShakeLayout layout;

    public SplashShakeClickListener(SplashShakeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        SplashShakeLayout layout = this.layout;
        AdConfig2 adConfig = layout.adConfig;
        if (adConfig == null) {
            return;
        }
        AdClickCallback clickCallback = adConfig.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }
}
