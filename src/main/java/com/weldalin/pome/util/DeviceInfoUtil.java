/*
 * Reports the device brand and model and the Android release with API level. It also supplies a
 * per-installation UUID that is generated once, written to KvStore under installation_id and
 * cached in a volatile static field.
 */
package com.weldalin.pome.util;

import android.os.Build;

import java.util.UUID;

import app.storage.KvStore;

public abstract class DeviceInfoUtil {
    public static volatile String cachedInstallationId;

    public static String deviceName() {
        return Build.BRAND + ',' + Build.MODEL;
    }

    public static String systemVersion() {
        return "Android " + Build.VERSION.RELEASE + ",API " + Build.VERSION.SDK_INT;
    }

    /** 安装 ID 保存在 KvStore 中，首次调用时生成 */
    public static String getInstallationId() {
        // The fast path reads the volatile field once without locking; the lock and the second
        // null check let only one thread generate and store an id.
        String id = cachedInstallationId;
        if (id != null) {
            return id;
        }
        synchronized (DeviceInfoUtil.class) {
            if (cachedInstallationId == null) {
                if (KvStore.contains("installation_id")) {
                    // 已保存过，直接读取
                    cachedInstallationId = KvStore.store.getString("installation_id", "");
                    return cachedInstallationId;
                }
                // 首次生成安装 ID 并保存
                String uid = UUID.randomUUID().toString();
                KvStore.store.putString("installation_id", uid);
                cachedInstallationId = uid;
                return uid;
            } else {
                return cachedInstallationId;
            }
        }
    }
}
