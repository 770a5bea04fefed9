/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad;

/** One event of a shown ad, as the controller listener hears it. */
public class AdActionInfo {
    public static final int ACTION_ON_SHOW = 1;
    public static final int ACTION_ON_CLICK = 2;
    public static final int ACTION_ON_DISMISS = 3;
    private final int event;

    public AdActionInfo(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "AdActionInfo{event=" + event + "}";
    }
}
