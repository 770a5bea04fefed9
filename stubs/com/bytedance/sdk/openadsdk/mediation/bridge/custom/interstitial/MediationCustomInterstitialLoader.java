/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public final void callInterstitialShow() {
        event("callInterstitialShow");
    }

    public final void callInterstitialAdClick() {
        event("callInterstitialAdClick");
    }

    public final void callInterstitialClosed() {
        event("callInterstitialClosed");
    }
}
