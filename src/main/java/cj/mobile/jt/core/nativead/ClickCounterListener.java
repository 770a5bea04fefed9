/*
 * Counts clicks on a native ad view against the request's click limit and reports each click. Once
 * the count is used up, it fires onAdClose and destroys the controller.
 */
package cj.mobile.jt.core.nativead;

import android.view.View;

import cj.mobile.jt.common.utils.AdReporter;

public final class ClickCounterListener implements View.OnClickListener {
    public final NativeAdController controller;
    public final boolean repeatable;
    public int remaining;

    public ClickCounterListener(NativeAdController ctrl, boolean reuse) {
        controller = ctrl;
        repeatable = reuse;
        remaining = NativeAdController.getConfig(ctrl).getRequest().clickLimit();
    }

    @Override
    public final void onClick(View v) {
        // Example with a limit of 2 and repeatable true: the first click leaves 1, reports 6 and
        // marks the ad shown; the second leaves 0, reports 1, fires onAdClose and destroys. When
        // not repeatable, each click reports 1, and nothing else happens until the count reaches
        // 0.
        int remain = remaining - 1;
        remaining = remain;
        boolean exhausted = remain <= 0;
        AdReporter.report(controller.adData.adId, (!repeatable || exhausted) ? 1 : 6);
        if (exhausted || !repeatable) {
            if (exhausted) {
                if (controller.eventListener != null) {
                    controller.eventListener.onAdClose();
                }
                controller.destroy();
            }
        } else {
            controller.markShown();
        }
    }
}
