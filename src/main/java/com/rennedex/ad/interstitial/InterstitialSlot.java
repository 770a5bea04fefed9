/*
 * An ad slot that carries a title. Its inner Builder writes into the enclosing instance and
 * returns that same instance from build().
 */
package com.rennedex.ad.interstitial;

import com.rennedex.core.ad.BaseAdSlot;

public class InterstitialSlot extends BaseAdSlot {
    public String title;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * As a non-static inner class, a Builder must be created from an existing InterstitialSlot
     * (slot.new Builder()), and every builder of one slot edits that same slot.
     */
    public class Builder extends BaseAdSlot.Builder {
        @Override
        public BaseAdSlot build() {
            return InterstitialSlot.this;
        }

        @Override
        public BaseAdSlot.Builder setTitle(String title) {
            InterstitialSlot.this.title = title;
            return this;
        }

        @Override
        public BaseAdSlot.Builder returnThis() {
            return this;
        }
    }
}
