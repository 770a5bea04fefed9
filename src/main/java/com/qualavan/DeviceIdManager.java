/*
 * Keeps one lazily created instance that loads a stored device id from SeedPrefs under device_uid.
 * The first call to getOrCreateUid that finds it empty generates a 32-character UUID with the
 * dashes removed and saves it back.
 */
package com.qualavan;

import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdManager {
    public static volatile DeviceIdManager instance;
    public String deviceUid;

    public DeviceIdManager() {
        deviceUid = SeedPrefs.getStringOrEmpty("device_uid");
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public final String generateUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public final void saveUid(String uid) {
        SeedPrefs.putString("device_uid", uid);
    }

    public String getOrCreateUid() {
        // The second check inside the lock stops concurrent callers from each generating and
        // saving their own id.
        if (TextUtils.isEmpty(deviceUid)) {
            synchronized (this) {
                if (TextUtils.isEmpty(deviceUid)) {
                    deviceUid = generateUid();
                    saveUid(deviceUid);
                }
            }
        }
        return deviceUid;
    }
}
