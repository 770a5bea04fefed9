/*
 * Plain input record for one ad, which BidResult.buildResult turns into a BidItem.
 */
package com.selvavio.sa.bid;

public class BidCandidate {
    public String adId;
    public String title;
    public String iconUrl;
    public String description;
    public int slotIndex;
}
