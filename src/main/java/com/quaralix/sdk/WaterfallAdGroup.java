/*
 * AdLoadGroup at the index given by the caller, labelled "瀑布流" (waterfall).
 */
package com.quaralix.sdk;

public final class WaterfallAdGroup extends AdLoadGroup {

    public WaterfallAdGroup(AdLoader adLoader, int index) {
        super(adLoader, index, "瀑布流");
    }
}
