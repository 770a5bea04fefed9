/*
 * Exposes device and app properties through SDKHelperInterface and maintains the installed-app
 * lists held on the shared AppInfo singleton. Most getters forward to DeviceInfo or AppInfo, while
 * getOs returns the fixed value 2. addInstalledApp and removeInstalledApp keep two arrays:
 * installedAppIds for packages that lookupAppId maps to an id, and installedApps for unmapped
 * packages present in serverAppList. setImportantList replaces that server list, so it decides
 * which unmapped packages later adds will record. Changes are persisted through saveToPrefs or
 * SharedPreferences, and exceptions are logged rather than thrown.
 */
package com.selvavio.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.SDKHelperInterface;
import com.selvavio.core.logging.Timber;
import com.selvavio.device.AppInfo;
import com.selvavio.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * DeviceInfo实现类
 *
 */
public class DeviceInfoImpl implements SDKHelperInterface {

    private DeviceInfoImpl() {

    }

    public static class DeviceInfoSingletonHolder {
        public static final DeviceInfoImpl instance = new DeviceInfoImpl();
    }

    public static DeviceInfoImpl getInstance() {
        return DeviceInfoImpl.DeviceInfoSingletonHolder.instance;
    }

    @Override
    public String getM2r() {
        return DeviceInfo.Holder.INSTANCE.getOaid();
    }

    @Override
    public int getDevice_type() {
        return DeviceInfo.Holder.INSTANCE.getDeviceType();
    }

    @Override
    public int getOs() {
        return 2;
    }

    @Override
    public String getOsv() {
        return DeviceInfo.Holder.INSTANCE.getOsVersion();
    }

    @Override
    public String getBrand() {
        return DeviceInfo.Holder.INSTANCE.getBrand();
    }

    @Override
    public String getUa() {
        return DeviceInfo.Holder.INSTANCE.getUserAgent();
    }

    @Override
    public String getM1r() {
        return DeviceInfo.Holder.INSTANCE.getAndroidId();
    }

    @Override
    public String getM0r() {
        return DeviceInfo.Holder.INSTANCE.getImei();
    }

    @Override
    public String getAppVersion() {
        return AppInfo.AppInfoHolder.INSTANCE.getAppVersion();
    }

    @Override
    public String getPackageName() {
        return AppInfo.AppInfoHolder.INSTANCE.getPackageName();
    }

    /**
     * Records a package at most once, and empty names, duplicates and unlisted packages return
     * without saving anything.
     */
    @Override
    public void addInstalledApp(String packageName) {
        AppInfo appInfo = AppInfo.AppInfoHolder.INSTANCE;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // 有映射名的记录映射名，否则只记录重要列表中的应用
                String mappedName = appInfo.lookupAppId(packageName);
                if (mappedName != null) {
                    String[] mappedApps = appInfo.installedAppIds;
                    if (mappedApps != null) {
                        for (String app : mappedApps) {
                            // Duplicates are detected by mapped id, so two packages that map to
                            // the same id are stored only once.
                            if (mappedName.equals(app)) {
                                return;
                            }
                        }
                    }
                    // The array grows by copying into one that is one slot longer and appending at
                    // the end. With two entries, a length-3 array is built and the id goes at
                    // index 2; a null array counts as empty, so the first add gives a length-1
                    // array.
                    String[] oldApps = appInfo.installedAppIds;
                    int count;
                    if (oldApps == null) {
                        count = 0;
                    } else {
                        count = oldApps.length;
                    }
                    String[] newApps = new String[count + 1];
                    if (oldApps != null) {
                        System.arraycopy(oldApps, 0, newApps, 0, oldApps.length);
                    }
                    newApps[count] = mappedName;
                    appInfo.installedAppIds = newApps;
                } else {
                    Set<String> importantApps = appInfo.serverAppList;
                    // Unmapped packages are ignored when no server list has been set or the list
                    // does not contain the package.
                    if (importantApps == null || !importantApps.contains(packageName)) {
                        return;
                    }
                    String[] installedApps = appInfo.installedApps;
                    if (installedApps != null) {
                        for (String app : installedApps) {
                            if (packageName.equals(app)) {
                                return;
                            }
                        }
                    }
                    String[] oldApps = appInfo.installedApps;
                    int count;
                    if (oldApps == null) {
                        count = 0;
                    } else {
                        count = oldApps.length;
                    }
                    String[] newApps = new String[count + 1];
                    if (oldApps != null) {
                        System.arraycopy(oldApps, 0, newApps, 0, oldApps.length);
                    }
                    newApps[count] = packageName;
                    appInfo.installedApps = newApps;
                }
                // Reached only after an array actually grew, because every no-change path above
                // returns early.
                appInfo.saveToPrefs();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Removes the package from both lists and saves only if something was actually removed.
     */
    @Override
    public void removeInstalledApp(String packageName) {
        AppInfo appInfo = AppInfo.AppInfoHolder.INSTANCE;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ArrayList<String> list;
                boolean changed;
                if (appInfo.installedApps != null
                        && (list = new ArrayList<>(Arrays.asList(appInfo.installedApps))).remove(packageName)) {
                    appInfo.installedApps = list.toArray(new String[0]);
                    changed = true;
                } else {
                    changed = false;
                }
                String mappedName = appInfo.lookupAppId(packageName);
                // Every entry equal to the mapped id is removed. The array is rebuilt even when
                // nothing matched, but changed is set only on a real match.
                if (mappedName != null && appInfo.installedAppIds != null) {
                    ArrayList<String> remaining = new ArrayList<>();
                    for (String app : appInfo.installedAppIds) {
                        if (!app.equals(mappedName)) {
                            remaining.add(app);
                        } else {
                            changed = true;
                        }
                    }
                    appInfo.installedAppIds = remaining.toArray(new String[0]);
                }
                if (changed) {
                    appInfo.saveToPrefs();
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void setImportantList(Set<String> importantApps) {
        AppInfo appInfo = AppInfo.AppInfoHolder.INSTANCE;
        try {
            // The in-memory list is replaced first, so a failure while writing preferences, logged
            // by the inner catch, still leaves the new set in effect for addInstalledApp.
            appInfo.serverAppList = importantApps;
            Context context = StarsCoreSdk.getInstance().getContext();
            try {
                // Mode 0 is Context.MODE_PRIVATE; apply commits the edit to disk asynchronously
                // and does not report write errors.
                SharedPreferences.Editor editor = context.getSharedPreferences("SA", 0).edit();
                editor.putStringSet("server_app_list", importantApps);
                editor.apply();
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
