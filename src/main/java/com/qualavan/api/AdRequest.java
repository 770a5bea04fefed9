package com.qualavan.api;

import java.util.Map;

/**
 * What the host asks for: the slot (code id), how many ads, the orientation and a bid floor.
 */
public class AdRequest {
    private final String codeId;
    private final int adCount;
    private final int orientation;
    private final int bidFloor;
    private final Map customInfo;

    public AdRequest(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
        this.orientation = builder.orientation;
        this.bidFloor = builder.bidFloor;
        this.customInfo = builder.customInfo;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public Map getCustomInfo() {
        return customInfo;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private int orientation = 1;
        private int bidFloor;
        private Map customInfo;

        public Builder setSlotId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setCustomInfo(Map customInfo) {
            this.customInfo = customInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
