package com.rennedex.core.utils;

/**
 * 日志上报配置：保存在 SDK 的偏好里（键 log_config，JSON），没有时为 null
 */
public class LogConfigHelper {
    public static PackageBean.LogBean getLogBean() {
        String json = PreferenceUtil.getInstance().getString("log_config", "");
        try {
            return json.isEmpty() ? null : GsonHolder.GSON.fromJson(json, PackageBean.LogBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
