/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;

/** What every custom loader reports to the host: load results and ad events, by name. */
public abstract class MediationCustomBaseLoader {
    public interface Callback {
        void onEvent(String event, Object... args);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected final void event(String event, Object... args) {
        if (callback != null) callback.onEvent(event, args);
    }

    public final void callLoadSuccess() {
        event("callLoadSuccess");
    }

    public final void callLoadSuccess(double price) {
        event("callLoadSuccess", price);
    }

    public final void callLoadFail(int code, String message) {
        event("callLoadFail", code, message);
    }

    public void onDestroy() {
    }

    private int biddingType;

    /** Set by the host from the adapter's configuration: 1 client bidding, 2 server bidding. */
    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
