/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/** Privacy and personalisation settings, held for the SDK's requests. */
public class GlobalSetting {
    public static final Map<String, Object> settings = new HashMap<>();

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        settings.put("privacy", info);
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        settings.put("convOptimize", info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enabled) {
        settings.put("collectInstallStatus", enabled);
    }

    public static void setPersonalizedState(int state) {
        settings.put("personalized", state);
    }

    public static void setExtraUserData(Map<String, String> data) {
        settings.put("extraUserData", data);
    }
}
