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
                event.send();
                // The type and coordinates are set after send, so they do not go into the event
                // just sent.
                event.type = 1;
                event.x = x;
                event.y = y;
                event.z = z;
            }
            ctrl.markShown();
        }
        if (controller.clickEnabled && controller.clickReporter != null) {
            controller.clickReporter.report();
        }
    }
}
