/*
 * AdLoadGroup fixed at index 0 with the label "竞价组" (bidding group).
 */
package com.quaralix.sdk;

public final class BiddingAdGroup extends AdLoadGroup {
    public BiddingAdGroup(AdLoader adLoader) {
        super(adLoader, 0, "竞价组");
    }
}
