/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.common.bean;

/** A loaded reward video as the listener hears it: its slot and price. */
public class XAdRewardVideoAd {
    public final String slotId;
    public final int price;

    public XAdRewardVideoAd(String slotId, int price) {
        this.slotId = slotId;
        this.price = price;
    }
}
