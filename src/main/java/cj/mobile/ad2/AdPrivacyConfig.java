package cj.mobile.ad2;

import cj.mobile.common.AppConfig;
import cj.mobile.common.DeviceIdUtil;
import cj.mobile.jt.core.JuTuiPrivacyController;
import cj.mobile.wm.appsdkdex.WMAdSdk;

/**
 * Privacy switches for the jt SDK. Most depend on build and config flags in AppConfig.
 */
public class AdPrivacyConfig extends JuTuiPrivacyController {

    private final InitTask initTask;

    public AdPrivacyConfig(InitTask initTask) {
        this.initTask = initTask;
    }

    /**
     * 允许使用位置权限
     * */
    @Override
    public boolean isCanUseLocation() {
        // Location, phone state, Wi-Fi, external write and MAC are all allowed only when
        // isReleaseBuild is false.
        return !AppConfig.isReleaseBuild;
    }

    @Override
    public boolean isCanGetAppList() {
        return AppConfig.isStatEnabled;
    }

    @Override
    public boolean isCanGetOaid() {
        // Oaid access is off when the WM SDK field can be read; otherwise the config flag decides
        try {
            // The field is read only so that an exception can be thrown. If the read succeeds,
            // OAID is always disallowed.
            boolean isOaidSwitch = WMAdSdk.dexq;
            return false;
        } catch (Exception e) {
            return AppConfig.isCacheEnabled;
        }
    }

    @Override
    public String getOaid() {
        // Depends on the InitTask context being set before the SDK asks for this.
        return DeviceIdUtil.getOaid(initTask.context);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return !AppConfig.isReleaseBuild;
    }

    @Override
    public boolean isCanUseWifiState() {
        return !AppConfig.isReleaseBuild;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return !AppConfig.isReleaseBuild;
    }

    /**
     * 允许程序获取Mac
     */
    @Override
    public boolean isCanGetMacAddress() {
        return !AppConfig.isReleaseBuild;
    }

    /**
     * 允许使用AndroidId
     */
    @Override
    public boolean isCanUseAndroidId() {
        // Always disallowed, although getAndroidId still supplies a value if asked.
        return false;
    }

    @Override
    public String getAndroidId() {
        return DeviceIdUtil.getAndroidId(initTask.context);
    }
}
