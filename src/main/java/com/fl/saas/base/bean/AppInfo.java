/*
 * Gathers app identity for reports: name, package and version are read once per process, and the
 * id and channel values are read from DeviceUtil each time an instance is built.
 */
package com.fl.saas.base.bean;

import androidx.annotation.Keep;

import com.fl.saas.config.utils.DeviceUtil;

@Keep
public class AppInfo {
    /**
     * Static final, so these are computed once when the class is first initialised and shared by
     * every instance.
     */
    public static final String name = DeviceUtil.getAppName(); //appName
    public static final String bundle = DeviceUtil.getMyPackageName();// 包名
    public static final String version = DeviceUtil.getVersionName(); //appVersion
    public final String id;
    public final String channel;
    public final String sub_channel;
    public final int orientation; //1=竖屏,2=横屏,3=自适应

    public AppInfo() {
        this.id = DeviceUtil.appId;
        this.channel = DeviceUtil.channelId;
        this.sub_channel = DeviceUtil.subChannel;
        // Always 3, the adaptive orientation code listed on the field.
        this.orientation = 3;
    }

    public static AppInfo create() {
        return new AppInfo();
    }
}
