/*
 * Common report fields: copies request identifiers and price from an AdSource, and attaches fresh
 * app and device snapshots. It also adds any custom map serialised as JSON.
 */
package com.fl.saas.base.bean;

import androidx.annotation.Keep;

import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.config.utils.DeviceUtil;

import org.json.JSONObject;

@Keep
public abstract class ReportBaseBean {
    public static final String version = "2.8.6";
    public final String id;
    public final String place_id;
    public final String group_id;
    public final String tagid;
    public final int price;
    public final String user_defined;
    public final String test_id;
    public final String track_id;
    public final int adv_id;

    public final AppInfo app;
    public final DeviceInfo device;

    /**
     * source must not be null. A new AppInfo and DeviceInfo are built per report, so each one
     * records the network and orientation at that moment.
     */
    public ReportBaseBean(AdSource source) {
        this.id = source.req_id;
        this.place_id = source.place_id;
        this.group_id = source.group_id;
        this.tagid = source.tagid;
        this.price = source.getPrice();
        this.test_id = source.test_id;
        this.track_id = source.track_id;
        this.adv_id = source.adv_id;
        this.app = AppInfo.create();
        this.device = DeviceInfo.create();
        // Turns the custom map into a JSON string, for example a map with k to v becomes
        // {"k":"v"}. When the map is null it becomes an empty string.
        this.user_defined = (null != DeviceUtil.customMap) ? (new JSONObject(DeviceUtil.customMap)).toString() : "";
    }
}
