/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api;

public final class SYAdLoadParams {
    public String slotId;

    public static final class Builder {
        private final SYAdLoadParams params = new SYAdLoadParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public SYAdLoadParams build() {
            return params;
        }
    }
}
