/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.model;

/** What an ad request asks for: the slot id, the template size (dp), sound, and self-rendering. */
public class AdSlot {
    private String slotId;
    private boolean selfRender;

    public String getPtgSlotId() {
        return slotId;
    }

    public boolean isSelfRender() {
        return selfRender;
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

        public Builder setPlayMuted(boolean muted) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            slot.selfRender = selfRender;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
