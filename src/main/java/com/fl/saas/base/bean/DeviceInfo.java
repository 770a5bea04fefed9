/*
 * Takes a snapshot of device details for reports. Values that cannot change at runtime (OS
 * version, tablet flag, brand, density) are static and computed once at class load. Network,
 * orientation, screen size and identifiers are read again from DeviceUtil and OaidUtils for each
 * new instance.
 */
package com.fl.saas.base.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.OaidUtils;

@Keep
public class DeviceInfo {
    public static final String os = "Android";
    public static final String osv = DeviceUtil.getDeviceSystemVersion();
    /**
     * Maps the tablet check to 1, or to 0 for a phone.
     */
    public static final int devicetype = DeviceUtil.isTablet() ? 1 : 0; // 0=手机、1=平板
    public static final String brand = DeviceUtil.getDeviceBrand();//设备品牌
    public static final float density = DeviceUtil.getScreenDensity();

    public final String connectiontype;
    public final String carrier;
    public final int orientation; //屏幕方向
    public final int sw;
    public final int sh;
    public final String model; //设备型号
    public final String imei;
    public final String oaid;
    public final String androidid;
    public final String mac;
    public final String mark; //设备制造商 华为/小米等 名称
    public final int api_level; //android版本号
    /**
     * Not final because it is assigned inside a try block, where a final field would not be
     * definitely assigned on the catch path.
     */
    public String boot_mark;
    public String update_mark;
    public String verCodeOfHms;
    public String verCodeOfAG;

    public DeviceInfo() {
        this.connectiontype = DeviceUtil.getNetworkType();
        this.carrier = DeviceUtil.getOperators();
        this.orientation = DeviceUtil.getOrientation();
        this.sw = DeviceUtil.getMobileWidth();
        this.sh = DeviceUtil.getMobileHeight();
        this.model = DeviceUtil.getDeviceModel();
        this.imei = DeviceUtil.getImei();
        this.oaid = OaidUtils.getOaid();
        this.androidid = DeviceUtil.getAndroidID();
        this.mac = DeviceUtil.getMacAddress();
        this.mark = DeviceUtil.getDeviceMANUFACTURER();
        this.api_level = Build.VERSION.SDK_INT;
        // If getBootMark throws, update_mark is skipped as well; both fields stay null and the
        // constructor still finishes.
        try {
            this.boot_mark = DeviceUtil.getBootMark();
            this.update_mark = DeviceUtil.getUpdateMark();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These two run after the try block, so they are read even when the mark lookups failed.
        this.verCodeOfHms = DeviceUtil.directGetHmsVersionCode();
        this.verCodeOfAG = DeviceUtil.directGetAgVersionCode();
    }

    public static DeviceInfo create() {
        return new DeviceInfo();
    }
}
