/*
 * Handles a click on the reward ad: when a click callback exists and returns false, the layout
 * shows its second confirmation; with no callback, nothing happens.
 */
package cj.mobile.jt.core.ui.widget;

import android.view.View;

public final class RewardAdClickListener implements View.OnClickListener {
    public final RewardAdLayout layout;

    public RewardAdClickListener(RewardAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (layout.adConfig.clickCallback != null && !layout.adConfig.clickCallback.onClick()) {
            layout.showSecondConfirm();
        }
    }
}
