/*
 * Holds one ad source's credentials and bid flag; it exposes only getters, with no setters or
 * constructor.
 */
package com.elrinor.core.utils.model;

public class AdConfig {
    /**
     * 接入商家ID
     */
    private String appId;
    /**
     * 广告ID
     */
    private String slotId;
    /**
     * 接入商家的KEY
     */
    private String appKey;
    /**
     * 是否采用竞价方式
     */
    private int isBid;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * isBid is an int, not a boolean, and it reads 0 when unset.
     */
    public int getIsBid() {
        return isBid;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String toString() {
        // The returned text includes appKey in full.
        return "AdConfig{" +
                "appId='" + appId + '\'' +
                ", slotId='" + slotId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", isBid=" + isBid +
                '}';
    }
}
