/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad;

/** What a loaded ad is: its id and price. */
public class AdInfo {
    private final String id;
    private final int ecpm;

    public AdInfo(String id, int ecpm) {
        this.id = id;
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "AdInfo{id=" + id + ", ecpm=" + ecpm + "}";
    }
}
