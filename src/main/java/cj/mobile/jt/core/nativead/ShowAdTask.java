/*
 * Task that records a native ad's exposure at most once, and only while the controller is neither
 * destroyed, closed nor already exposed. It sets exposed, reports event 10, binds the track event
 * to the referenced view, marks the ad shown and stops the fetcher.
 */
package cj.mobile.jt.core.nativead;

import android.view.View;

import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.common.utils.BaseAdTask;

import java.lang.ref.SoftReference;

public final class ShowAdTask extends BaseAdTask {
    public final NativeAdController controller;
    public final SoftReference viewRef;

    public ShowAdTask(NativeAdController ctrl, SoftReference ref) {
        super();
        controller = ctrl;
        viewRef = ref;
    }

    @Override
    public final void execute() {
        // The check and set run under the controller's lock, so two tasks cannot both pass it.
        synchronized (controller) {
            if (controller.isDestroyed || controller.isClosed || controller.exposed) {
                return;
            }
            controller.exposed = true;
        }
        AdReporter.report(controller.adData.adId, 10);
        // The soft reference may have been cleared, in which case bind receives null.
        controller.trackEvent.bind((View) viewRef.get(), controller.adData);
        controller.markShown();
        if (controller.fetcher != null) {
            controller.fetcher.stop();
        }
    }
}
