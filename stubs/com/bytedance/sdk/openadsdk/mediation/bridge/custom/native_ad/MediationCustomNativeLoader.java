/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public final void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
        event("callLoadSuccess", ads);
    }

    private boolean expressRender = true;

    /** Set by the host: whether the slot wants express (network-rendered) or self-rendered ads. */
    public void setExpressRender(boolean expressRender) {
        this.expressRender = expressRender;
    }

    public boolean isExpressRender() {
        return expressRender;
    }

    public boolean isNativeAd() {
        return !expressRender;
    }

    /** The ad markup that server bidding hands the adapter; none without it. */
    public String getAdm() {
        return null;
    }

    /** The slot's extra data as the host received it, unparsed; none here. */
    public Object getExtraDataNoParse() {
        return null;
    }
}
