package com.qualavan.share.common.mta;

/**
 * An ad event: adds the ad type, load id, advertiser and the ids the report groups by.
 */
public abstract class PointEntityBase extends PointEntitySuper {
    private String ad_type;
    private String load_id;
    private String advid;
    private String s_id;
    private String accid;

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    public String getadvid() {
        return advid;
    }

    public void setAdvid(String advid) {
        this.advid = advid;
    }

    public String gets_id() {
        return s_id;
    }

    public String getaccid() {
        return accid;
    }

    /** The SDK user id: the device id the host supplies. */
    public String getSDK_User_id() {
        return getDeviceContext() == null ? "" : getDeviceContext().getDeviceId();
    }
}
