/*
 * Reacts to visibility changes of an ad container by deciding whether the controller counts as
 * visible and forwarding that to the video player. When visible, it reports event 3, binds the
 * container and starts an exposure fetcher; when hidden, it stops the fetcher. Any exception
 * raised along the way is swallowed.
 */
package cj.mobile.jt.core.nativead;

import android.view.ViewGroup;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.common.utils.VisibilityChangeListener;
import cj.mobile.jt.core.utils.AdFetcher;

public final class VisibilityListener implements VisibilityChangeListener {
    public final ViewGroup container;
    public final NativeAdController controller;

    public VisibilityListener(NativeAdController ctrl, ViewGroup cont) {
        controller = ctrl;
        container = cont;
    }

    @Override
    public final void onVisibilityChanged(boolean visible, boolean partial) {
        AdLogger.log("onVisibilityChanged -->" + visible);
        try {
            String actualKey = controller.clickReporter.key;
            // The container's hash maps to the key last bound to it. If a different key is stored
            // there, this controller is treated as not visible even when the view shows; with no
            // entry, its own key is used, so visibility passes through.
            String expectedKey = (String) NativeAdController.cacheKeys.get(Integer.valueOf(container.hashCode()));
            if (expectedKey == null) {
                expectedKey = actualKey;
            }
            NativeAdController ctrl = controller;
            ctrl.visible = visible && expectedKey.equals(actualKey);
            if (ctrl.videoPlayer != null) {
                ctrl.videoPlayer.setAdVisible(ctrl.visible);
            }
            NativeAdController state = controller;
            if (state.visible) {
                if (state.adData != null) {
                    AdReporter.report(state.adData.adId, 3);
                }
                NativeAdController.bindContainer(controller, container);
                // An existing fetcher is stopped and kept only if it has completed. Otherwise it
                // is replaced by a fresh one, or by null when fetching is disabled.
                if (controller.fetcher != null) {
                    controller.fetcher.stop();
                    if (controller.fetcher.completed) {
                        // keep existing, skip re-creation
                    } else {
                        controller.fetcher = controller.fetchEnabled ? new AdFetcher() : null;
                    }
                } else {
                    controller.fetcher = controller.fetchEnabled ? new AdFetcher() : null;
                }
                NativeAdController owner = controller;
                if (owner.fetcher != null) {
                    // Only a fetcher that has neither started nor completed is started, so a kept
                    // completed fetcher is not restarted; its callbacks go to an ExposureListener.
                    if (!owner.fetcher.started) {
                        if (!owner.fetcher.completed) {
                            owner.fetcher.start(owner.adData, new ExposureListener(owner));
                        }
                    }
                }
            } else if (state.fetcher != null) {
                state.fetcher.stop();
            }
        } catch (Exception err) {
        }
    }
}
