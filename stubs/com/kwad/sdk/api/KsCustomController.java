/*
 * Stand-in for the Kuaishou ad SDK's privacy controller (com.kwad.sdk.api), which no registry serves:
 * what the app lets the SDK read. Only the members the code calls.
 */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canReadLocation() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }
}
