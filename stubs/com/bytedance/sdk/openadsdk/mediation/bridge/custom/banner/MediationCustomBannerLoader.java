/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomBannerLoader extends MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract View getAdView();

    public final void callBannerAdShow() {
        event("callBannerAdShow");
    }

    public final void callBannerAdClick() {
        event("callBannerAdClick");
    }

    public final void callBannerAdClosed() {
        event("callBannerAdClosed");
    }
}
