package com.rennedex.core.utils;

import android.content.Context;

/**
 * 当前的日志配置与取值
 */
public class ConfigUtil {
    public static PackageBean.LogBean logBean;

    /** 每批上报的事件数，未配置时为 def */
    public static int getBatchSize(int def) {
        return logBean != null && logBean.getBatchSize() != null ? logBean.getBatchSize() : def;
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
