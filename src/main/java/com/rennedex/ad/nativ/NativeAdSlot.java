package com.rennedex.ad.nativ;

import com.rennedex.core.ad.BaseAdSlot;

/**
 * An own native ad (feed, draw, reward video, paster).
 */
public class NativeAdSlot extends BaseAdSlot {
    public boolean videoAutoPlay = true;
}
