/*
 * Builds the JSON payload of device, app and installed-package data for ad requests, starting from
 * the object returned by AdRequestHelper.buildDeviceInfo. It reads the SDK singleton's config and
 * custom controller to decide which fields are collected, and keeps several lookups in static or
 * instance caches so later calls skip the package manager. A failure partway through is printed
 * and the partly filled result is still returned, after a separate attempt to add the OAID.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.core.YoBaseConfig;
import com.quaralix.sdk.core.YoCustomController;

import org.json.JSONObject;

public final class DeviceInfoCollector {
    public String cachedPackageList;

    /**
     * Any exception in the first try block stops filling at that point, so later keys such as app
     * or packageList may be missing from the result.
     */
    public final JSONObject collectDeviceInfo(Context context) {
        JSONObject result = AdRequestHelper.buildDeviceInfo(context, true);
        AdSdkManager instanceHolder = AdSdkManager.InstanceHolder.INSTANCE;
        YoBaseConfig config = instanceHolder.config;
        // Defaults to false when there is no config or custom controller, in which case the ip and
        // ipv6 keys are never added.
        boolean canUseWifiState = false;
        if (config != null && config.getCustomController() != null) {
            canUseWifiState = config.getCustomController().isCanUseWifiState();
        }
        try {
            JSONObject device;
            String wxVersion;
            result.put("appId", instanceHolder.getAppId());
            Context appContext = ContextUtil.getContext(context);

            device = new JSONObject();
            device.put("ua", DeviceInfo.resolveUserAgent());
            if (canUseWifiState) {
                device.put("ip", DeviceUtil.getIP(appContext, canUseWifiState));
                device.put("ipv6", DeviceUtil.getIPv6(appContext));
            }
            device.put("deviceType", 1);
            device.put("screenHeight", DeviceUtil.getScreenHeight(appContext));
            device.put("screenWidth", DeviceUtil.getScreenWidth(appContext));
            device.put("ppi", DeviceUtil.getPPI(appContext));
            device.put("pxRatio", DeviceUtil.getPxRatio(appContext));
            device.put("inch", DeviceUtil.getScreenSizeInInch(appContext));
            device.put("connectionType", DeviceUtil.getNetworkType(appContext));
            device.put("carrier", DeviceUtil.getOperateType(appContext));
            device.put("androidApiLevel", Build.VERSION.SDK_INT);
            device.put("orientation", DeviceUtil.getScreenOrientation(appContext));

            device.put("country", DeviceUtil.getCountry());
            device.put("language", DeviceUtil.getLanguage());
            device.put("timeZone", DeviceUtil.getTimeZoneId());
            device.put("imei", DeviceInfo.resolveImei(true, getCustomController()));
            device.put("androidId", DeviceInfo.resolveAndroidId(true, getCustomController()));
            device.put("imsi", DeviceInfo.resolveImsi(getCustomController()));
            device.put("mac", DeviceInfo.resolveMac(getCustomController()));

            device.put("harmonyOsVer", HarmonyOsHelper.getOsVersion());
            device.put("osUIVersion", Build.VERSION.RELEASE);
            // The store package name is looked up only while it is null, and the version is cached
            // only on success, so a failed lookup is retried on the next call.
            String storeVersion = AppStoreInfo.versionName;
            if (storeVersion == null) {
                if (AppStoreInfo.packageName == null) {
                    AppStoreInfo.packageName = AppStoreInfo.findPackageName();
                }
                if (!TextUtils.isEmpty(AppStoreInfo.packageName)) {
                    try {
                        storeVersion = appContext.getPackageManager()
                                .getPackageInfo(AppStoreInfo.packageName, 0).versionName;
                        AppStoreInfo.versionName = storeVersion;
                    } catch (Throwable ignored) {
                        storeVersion = null;
                    }
                }
            }
            // With org.json a null value removes the key, so appStoreVersion is absent when no
            // version is known.
            device.put("appStoreVersion", storeVersion);
            device.put("bootMark", DeviceUtil.getBootMark());
            device.put("updateMark", DeviceUtil.getUpdateMark());

            // 设备初始化时间
            device.put("fileInitTime", DeviceUtil.getDeviceActiveTimeNanos(appContext));
            // These nanosecond timestamps sit beside the bootMark and updateMark values above, and
            // deviceInitTimeNanos repeats the same call as fileInitTime.
            device.put("bootTimeNanos", DeviceUtil.getBootTimeNanos());
            device.put("updateTimeNanos", DeviceUtil.getSystemUpdateTimeNanos(appContext));
            device.put("deviceInitTimeNanos", DeviceUtil.getDeviceActiveTimeNanos(appContext));

            device.put("cpuCount", DeviceUtil.getCpuCount());
            device.put("cpuFrequency", DeviceUtil.getCpuFrequency());

            String wxAppId = AdSdkManager.InstanceHolder.INSTANCE.getWechatAppId();
            device.put("wxAppId", wxAppId);

            // A failed lookup caches the empty string, so the first failing call omits
            // wxApiVersion (null removes the key) while later calls send "" without asking the
            // package manager again.
            if (VersionHelper.cachedSdkName != null) {
                wxVersion = VersionHelper.cachedSdkName;
            } else {
                try {
                    PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    wxVersion = packageInfo.versionName;
                    VersionHelper.cachedSdkName = wxVersion;
                } catch (Throwable ignored) {
                    wxVersion = null;
                    VersionHelper.cachedSdkName = "";
                }
            }
            device.put("wxApiVersion", wxVersion);
            device.put("wxOpensdkVersion", VersionHelper.getSdkVersionName());

            // The array is used only when it has at least three entries, read as longitude,
            // latitude and geo type in that order.
            double[] location = DeviceInfo.resolveLocation(getCustomController());
            if (location != null && location.length > 2) {
                JSONObject geo = new JSONObject();
                geo.put("longitude", location[0]);
                geo.put("latitude", location[1]);
                geo.put("geoType", location[2]);
                device.put("geo", geo);
            }
            result.put("device", device);
            JSONObject app = new JSONObject();
            app.put("appVersion", DeviceUtil.getAppVersionCode(appContext));
            app.put("version", DeviceUtil.getAppVersionName(appContext));
            app.put("appName", DeviceUtil.getAppName(appContext));
            result.put("app", app);
            // A null package list removes the key, which happens in the first minute after boot
            // when nothing is cached, or when no listed package is installed.
            result.put("packageList", getPackageList(appContext));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // The OAID is added only when the base object has no oaid value or an empty one, and
            // it runs even if the block above failed.
            if ("".equals(result.optString("oaid", ""))) {
                result.put("oaid", DeviceInfo.resolveOaid(true, getCustomController()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the SDK has no config, and the resolve calls above receive that null as
     * is.
     */
    public final YoCustomController getCustomController() {
        YoBaseConfig config = AdSdkManager.InstanceHolder.INSTANCE.config;
        if (config != null) {
            return config.getCustomController();
        }
        return null;
    }

    /**
     * Checks each keyword from the SDK's init data as a package name and joins the installed ones,
     * each followed by ";", for example "a.b;c.d;".
     */
    public final String getPackageList(Context context) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Within the first minute after boot only the cached list is returned.
        if (elapsedRealtime < 60000) {
            return cachedPackageList;
        }
        // No init data or an empty keyword list gives null and leaves the cache unchanged.
        AdStrategyData initInfo = AdSdkManager.InstanceHolder.INSTANCE.initInfo;
        if (!(initInfo == null || initInfo.keywords == null || initInfo.keywords.size() < 1)) {
            StringBuilder builder = new StringBuilder();
            for (String packageName : initInfo.keywords) {
                if (ResultChecker.isPackageInstalled(context, packageName)) {
                    builder.append(packageName);
                    builder.append(";");
                }
            }
            String packages = builder.toString();
            // When none of the keywords is installed the result is null and the earlier cached
            // list is kept.
            if (TextUtils.isEmpty(packages)) {
                return null;
            }
            cachedPackageList = packages;
            return packages;
        }
        return null;
    }

    /**
     * The nested holder creates the shared collector when the holder class is first used.
     */
    public static final class DeviceInfoHolder {
        public static final DeviceInfoCollector instance = new DeviceInfoCollector();
    }
}
