/*
 * Describes one ad event for reporting: position, channel, app and device ids, action, value and
 * timestamp. ReportBean carries a list of these. An instance is built with the six-argument
 * constructor or copied from another, then completed through the setters.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;

public class AdInfoBean {
    private ActionEnum action;
    /**
     * 广告位
     */
    private String adPosId;
    /**
     * 广告平台类别
     */
    private AdChannel adChannel;
    private String appUseId;
    private String appVersion;
    private String oid;
    private int value;

    private String androidId;

    private long currentTime;

    /**
     * The eCPM a source's SDK reported for the loaded ad, as the SDK gives it.
     */
    public String ecpm;

    /**
     * Copies every field except ecpm, which starts null in the copy. The action and channel
     * references are shared with the source.
     */
    public AdInfoBean(AdInfoBean adInfoBean) {
        this.action = adInfoBean.action;
        this.adPosId = adInfoBean.adPosId;
        this.adChannel = adInfoBean.adChannel;
        this.appUseId = adInfoBean.appUseId;
        this.appVersion = adInfoBean.appVersion;
        this.oid = adInfoBean.oid;
        this.value = adInfoBean.value;
        this.androidId = adInfoBean.androidId;
        this.currentTime = adInfoBean.currentTime;
    }

    /**
     * Until the setters run, action is null and value and currentTime are 0.
     */
    public AdInfoBean(String adPosId, AdChannel channel, String appUseId, String appVersion, String oid, String androidId) {
        this.adPosId = adPosId;
        this.adChannel = channel;
        this.appUseId = appUseId;
        this.appVersion = appVersion;
        this.oid = oid;
        this.androidId = androidId;
    }

    public void setAction(ActionEnum action) {
        this.action = action;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * These fixed values belong to every instance and appear only in toString.
     */
    private final String bidTag="BidTag";
    private final String bidVersion="1.0.3";

    @Override
    public String toString() {
        return "AdInfoBean{" +
                "action=" + action +
                ", adPosId='" + adPosId + '\'' +
                ", adChannel=" + adChannel +
                ", appUseId='" + appUseId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", oid='" + oid + '\'' +
                ", value=" + value +
                ", androidId='" + androidId + '\'' +
                ", currentTime=" + currentTime +
                ", bidTag='" + bidTag + '\'' +
                ", bidVersion='" + bidVersion + '\'' +
                '}';
    }
}
