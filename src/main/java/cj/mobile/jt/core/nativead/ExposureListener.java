/*
 * Receives three float values from a fetcher. While the controller is not yet exposed, it sends
 * the controller's track event as type 1 with those values and marks the ad shown. On every call,
 * it also triggers the click reporter when clicks are enabled.
 */
package cj.mobile.jt.core.nativead;

import cj.mobile.jt.common.track.event.TrackEvent;
import cj.mobile.jt.core.utils.FetchListener;

public final class ExposureListener implements FetchListener {
    public final NativeAdController controller;

    public ExposureListener(NativeAdController ctrl) {
        controller = ctrl;
    }

    @Override
    public final void onFetch(float x, float y, float z) {
        NativeAdController ctrl = controller;
        if (!ctrl.exposed) {
            if (ctrl.trackEvent != null) {
                TrackEvent event = ctrl.trackEvent;
                event.type = 1;
                event.x = x;
                event.y = y;
                event.z = z;
                event.send();
            }
            ctrl.markShown();
        }
        // Runs whether or not the ad was already exposed.
        if (controller.clickEnabled && controller.clickReporter != null) {
            controller.clickReporter.report();
        }
    }
}
