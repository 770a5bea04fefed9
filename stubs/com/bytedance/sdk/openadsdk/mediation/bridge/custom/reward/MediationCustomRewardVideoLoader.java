/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public final void callRewardVideoAdShow() {
        event("callRewardVideoAdShow");
    }

    public final void callRewardVideoAdClick() {
        event("callRewardVideoAdClick");
    }

    public final void callRewardVideoAdClosed() {
        event("callRewardVideoAdClosed");
    }

    public final void callRewardVideoComplete() {
        event("callRewardVideoComplete");
    }

    public final void callRewardVideoRewardVerify(MediationRewardItem item) {
        event("callRewardVideoRewardVerify", item);
    }

    public final void callRewardVideoSkippedVideo() {
        event("callRewardVideoSkippedVideo");
    }

    public final void callRewardVideoError() {
        event("callRewardVideoError");
    }

    public final void callAdVideoCache() {
        event("callAdVideoCache");
    }
}
