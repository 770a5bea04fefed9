// Stand-in for Baidu Mobads' MobadsPermissionSettings (vendor SDK, not served): what the app lets the
// SDK read, held.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class MobadsPermissionSettings {
    public static final Map<String, Boolean> permissions = new HashMap<>();

    public static void setPermissionReadDeviceID(boolean allowed) {
        permissions.put("readDeviceID", allowed);
    }

    public static void setPermissionLocation(boolean allowed) {
        permissions.put("location", allowed);
    }

    public static void setPermissionStorage(boolean allowed) {
        permissions.put("storage", allowed);
    }

    public static void setPermissionAppUpdate(boolean allowed) {
        permissions.put("appUpdate", allowed);
    }

    public static void setPermissionRunningApp(boolean allowed) {
        permissions.put("runningApp", allowed);
    }

    public static void setPermissionAppList(boolean allowed) {
        permissions.put("appList", allowed);
    }

    public static void setLimitPersonalAds(boolean limited) {
        permissions.put("limitPersonalAds", limited);
    }
}
