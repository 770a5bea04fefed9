package com.selvavio.core.bean;

/** One ad request's slot: the slot id, the media id and the ids of the request. */
public class AdSlot {
    private long slotId;
    private long mid;
    private String reqId;
    private String uuid;

    public long getSlotId() {
        return slotId;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder slotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
