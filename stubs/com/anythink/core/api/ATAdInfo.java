/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

/** What a loaded ad reports: its placement, network and price (held in RMB yuan). */
public class ATAdInfo {
    private final String placementId;
    private final String networkName;
    private final double ecpm;

    public ATAdInfo(String placementId, String networkName, double ecpm) {
        this.placementId = placementId;
        this.networkName = networkName;
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpm(ATAdConst.CURRENCY currency) {
        return currency == ATAdConst.CURRENCY.RMB_CENT ? ecpm * 100 : ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=" + networkName + ", ecpm=" + ecpm + "}";
    }
}
