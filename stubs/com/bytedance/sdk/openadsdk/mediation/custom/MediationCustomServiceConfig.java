/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.custom;

/** The configured network slot of one custom adapter. */
public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    private int subAdType;

    /** The slot's ad sub type, set by the host (3 for a banner). */
    public void setSubAdtype(int subAdType) {
        this.subAdType = subAdType;
    }

    public int getSubAdtype() {
        return subAdType;
    }
}
