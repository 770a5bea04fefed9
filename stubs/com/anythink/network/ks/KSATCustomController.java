/*
 * Stand-in for TopOn's Kuaishou network adapter settings (com.anythink.network.ks), which no registry
 * serves: the privacy answers the app gives the Kuaishou SDK through TopOn. Only the members the code
 * calls.
 */
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public boolean getCanReadMacAddress() {
        return true;
    }

    public KsCustomController getKsCustomeController() {
        return null;
    }
}
