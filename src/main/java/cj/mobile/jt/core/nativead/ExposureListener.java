package cj.mobile.jt.core.nativead;

import cj.mobile.jt.common.track.event.TrackEvent;
import cj.mobile.jt.core.utils.FetchListener;

public final class ExposureListener implements FetchListener {
    public final NativeAdController controller;

    public ExposureListener(NativeAdController ctrl) {
        controller = ctrl;
    }

    @Override
    public final void onFetch(float p1, float p2, float p3) {
        NativeAdController ctrl = controller;
        if (!ctrl.exposed) {
            if (ctrl.trackEvent != null) {
                TrackEvent event = ctrl.trackEvent;
                event.send();
                // The type and coordinates are set after send, so they do not go into the event
                // just sent.
                event.type = 1;
                event.x = p1;
                event.y = p2;
                event.z = p3;
            }
            ctrl.markShown();
        }
        if (controller.clickEnabled && controller.clickReporter != null) {
            controller.clickReporter.report();
        }
    }
}
