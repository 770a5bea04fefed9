/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdConst;

/** A lost bid: why, and the price that won. */
public class MANGOLossInfo {
    public enum LOSS_REASON {
        LOSS_TO_AUCTION_FLOOR, LOSS_TO_HIGHER_BID
    }

    public final LOSS_REASON reason;
    public final int price;
    public final MANGOAdConst.CURRENCY currency;

    public MANGOLossInfo(LOSS_REASON reason, int price, MANGOAdConst.CURRENCY currency) {
        this.reason = reason;
        this.price = price;
        this.currency = currency;
    }
}
