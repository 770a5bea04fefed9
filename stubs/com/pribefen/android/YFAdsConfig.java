/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android;

import com.pribefen.android.model.YFLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YFAdsConfig {
    public final String appId;
    /** The privacy switches and device values the app hands over, by setter name. */
    public final Map<String, Object> values = new HashMap<>();

    private YFAdsConfig(String appId) {
        this.appId = appId;
    }

    public static class YFAdsConfigBuilder {
        private final String appId;

        public YFAdsConfigBuilder(String appId) {
            this.appId = appId;
        }

        public YFAdsConfig builder() {
            return new YFAdsConfig(appId);
        }
    }

    public void setAppName(String v) { values.put("appName", v); }
    public void setAppPackage(String v) { values.put("appPackage", v); }
    public void setAppVer(String v) { values.put("appVer", v); }
    public void setCanUseAppList(boolean v) { values.put("canUseAppList", v); }
    public void setCanUseAndroidId(boolean v) { values.put("canUseAndroidId", v); }
    public void setCanUseLocation(boolean v) { values.put("canUseLocation", v); }
    public void setCanUseOaid(boolean v) { values.put("canUseOaid", v); }
    public void setCanUseWifiState(boolean v) { values.put("canUseWifiState", v); }
    public void setCanUsePhoneState(boolean v) { values.put("canUsePhoneState", v); }
    public void setCanUseWriteExternal(boolean v) { values.put("canUseWriteExternal", v); }
    public void setDevAndroidId(String v) { values.put("devAndroidId", v); }
    public void setDevAppList(List<String> v) { values.put("devAppList", v); }
    public void setDevOaid(String v) { values.put("devOaid", v); }
    public void setDevImei(String v) { values.put("devImei", v); }
    public void setDevMacAddress(String v) { values.put("devMacAddress", v); }
    public void setYLLocation(YFLocation v) { values.put("location", v); }
    public void setCloseAppReceiver(boolean v) { values.put("closeAppReceiver", v); }
    public void setLimitPersonal(boolean v) { values.put("limitPersonal", v); }
    public void setCustomDefine(Map<String, Object> v) { values.put("customDefine", v); }
    public void setUserDefine(Map<String, Object> v) { values.put("userDefine", v); }
    public void setExtDefine(Map<String, Object> v) { values.put("extDefine", v); }
}
