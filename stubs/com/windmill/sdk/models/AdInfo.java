/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.models;

/** The loaded ad's price, as a string in cents per thousand. */
public class AdInfo {
    private final String eCPM;

    public AdInfo(String eCPM) {
        this.eCPM = eCPM;
    }

    public String getNetworkName() {
        return "WindMill";
    }

    public String geteCPM() {
        return eCPM;
    }
}
