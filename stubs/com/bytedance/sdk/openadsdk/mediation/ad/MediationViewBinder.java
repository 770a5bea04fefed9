/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The ids of the views in the host's layout for a self-rendered ad. */
public class MediationViewBinder {
    public final int mediaViewId;

    public MediationViewBinder(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }
}
