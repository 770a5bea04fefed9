/*
 * Keeps a process-wide id in a static field. The id is filled first from an encrypted preference
 * and otherwise by an asynchronous fetch through AidFetcher. loadAid answers the callback at once
 * when the id is known. requestAid limits network fetches to one per hour under a shared lock and
 * saves each fetched id back to preferences.
 */
package com.qualavan;

import android.content.Context;
import android.text.TextUtils;

public abstract class AidManager {

    public static volatile String aid = "";
    public static long lastFetchTime = 0;
    public static Object lock = new Object();

    public static String getAid() {
        return aid;
    }

    public static String setAid(String id) {
        aid = id;
        return id;
    }

    public static String loadAid(Context context, DeviceIdCallback callback) {
        try {
            // An id beginning with "00000" is treated like an empty one and looked up again.
            if (TextUtils.isEmpty(aid) || aid.startsWith("00000")) {
                String id = readStoredAid();
                if (TextUtils.isEmpty(id)) {
                    requestAid(context, callback);
                } else {
                    aid = id;
                    callback.onResult(aid);
                }
            } else {
                callback.onResult(aid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns the id as it stands now, which is still empty while a fetch is running; the
        // fetched value reaches only the callback.
        return aid;
    }

    public static String fetchAid(Context context, DeviceIdCallback callback) {
        return loadAid(context, callback);
    }

    public static String readStoredAid() {
        String encrypted = SeedPrefs.getStringOrEmpty("o_aid_aes_gcm");
        if (!TextUtils.isEmpty(encrypted)) {
            return VideoAdPlayer.decrypt(encrypted, "gt_android_point");
        }
        return "";
    }

    public static void saveAid(String id) {
        if (!TextUtils.isEmpty(id)) {
            SeedPrefs.putString("o_aid_aes_gcm", VideoAdPlayer.encrypt(id, "gt_android_point"));
        }
    }

    public static void requestAid(Context context, DeviceIdCallback callback) {
        synchronized (lock) {
            // At most one request per hour
            if (System.currentTimeMillis() - lastFetchTime > 3600000) {
                lastFetchTime = System.currentTimeMillis();
                
                AidFetcher.fetch(context, new DeviceIdCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the stored value is reloaded and the caller's callback is not
                        // called.
                        aid = readStoredAid();
                        if (aid == null) {
                            aid = "";
                        }
                        
                    }

                    @Override
                    public void onResult(String fetchedAid) {
                        try {
                            aid = fetchedAid;
                            callback.onResult(fetchedAid);
                            saveAid(fetchedAid);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }
}
