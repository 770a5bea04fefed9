/*
 * Answers the JY SDK's CustomController questions about which device data it may use, and supplies
 * that data. Each isCan* method returns an AppConfig flag or a constant. The getters call
 * DeviceIdUtil with the context of the PrefetchTask passed to the constructor, read at call time.
 */
package cj.mobile.ad2;


import cj.mobile.CJMobileAd;
import cj.mobile.common.AppConfig;
import cj.mobile.common.DeviceIdUtil;

import cn.jy.ad.sdk.jycfg.ctr.CustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义设备权限
 */
public class DeviceInfoController extends CustomController {
    /**
     * Supplies the context for every identifier getter; task.context is read on each call and not
     * copied into this object.
     */
    public final PrefetchTask task;

    public DeviceInfoController(PrefetchTask task) {
        this.task = task;
    }

    /**
     * 开关打开时返回宿主缓存的应用包名列表
     */
    @Override
    public List<String> getInstalledPackages() {
        // Outside release builds this returns null rather than a list; inside them a null app list
        // gives an empty list.
        if (AppConfig.isReleaseBuild) {
            List<String> stringList = new ArrayList<>();
            if (CJMobileAd.getAppList() != null) {
                for (int i = 0; i < CJMobileAd.getAppList().size(); i++) {
                    stringList.add(CJMobileAd.getAppList().get(i).packageName);
                }
            }
            return stringList;
        }
        return null;
    }

    @Override
    public boolean isCanReadInstalledPackages() {
        return AppConfig.isStatEnabled;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public String getAndroidId() {
        return DeviceIdUtil.getAndroidId(task.context);
    }

    @Override
    public boolean isCanUseOaid() {
        return AppConfig.isCacheEnabled;
    }

    @Override
    public String getOaid() {
        return DeviceIdUtil.getOaid(task.context);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return !AppConfig.isReleaseBuild;
    }

    @Override
    public String getImei() {
        return DeviceIdUtil.getImei(task.context);
    }

    @Override
    public boolean isCanUseLocation() {
        return !AppConfig.isReleaseBuild;
    }

}
