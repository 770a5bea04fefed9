/*
 * Forwards every countdown tick, finished or not, to the reward layout, together with the ad data
 * captured at construction, leaving all handling to the layout.
 */
package cj.mobile.jt.core.ui.widget;

import cj.mobile.jt.core.modle.AdData;

public final class RewardAdCountdownListener implements CountdownView.CountdownListener {
    public final RewardAdLayout layout;
    public final AdData adData;

    public RewardAdCountdownListener(RewardAdLayout layout,AdData adData) {
        this.layout = layout;
        this.adData = adData;
    }

    @Override
    public final void callback(int remainingSeconds, boolean isFinished) {
        layout.handleCountdownCallback(adData,remainingSeconds,isFinished);
    }
}
