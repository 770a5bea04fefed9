/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.model;

/** Why an interstitial closed: 1 = the user closed it. */
public class ClosedInfo {
    private final int closedType;

    public ClosedInfo(int closedType) {
        this.closedType = closedType;
    }

    public int getClosedType() {
        return closedType;
    }
}
