package com.weldalin.pome.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

/**
 * 渠道标识来自 AndroidManifest meta-data。
 */
public abstract class ChannelUtil {
    /**
     * 读取 <application> 中的 <meta-data android:name="xxx" android:value="yyy" />。
     * 未找到或为空时返回 null。
     *
     * @param context 上下文
     * @param key     meta-data 名称
     * @return 对应的字符串值，或 null
     */
    public static String readMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) return null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) return null;
            // NameNotFoundException is the only checked failure; a runtime exception still
            // propagates.
            BaseBundle meta = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta.getString(key) : null;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    /**
     * 获取当前渠道号。
     * 优先读取 manifest 中名为 "CHANNEL" 的 meta-data；未配置则返回 "official"。
     */
    public static String getChannel(Context context) {
        String meta = readMetaData(context, "CHANNEL");
        // A missing or non-string "CHANNEL" entry falls back to "official".
        return meta != null ? meta : "official";
    }
}
