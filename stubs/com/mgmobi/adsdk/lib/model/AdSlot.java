/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.model;

/** What an ad request asks for: the slot id and the template size (dp). */
public class AdSlot {
    private String slotId;

    public String getPtgSlotId() {
        return slotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
