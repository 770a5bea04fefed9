package com.quaralix.sdk;

import android.util.ArrayMap;

import com.quaralix.sdk.core.YoCustomControllerSimple;

import java.util.List;

/**
 * Use InstanceHolder.INSTANCE as the shared instance; the holder class defers creation until first
 * access.
 */
public final class AppConfigStore {
    /**
     * Volatile so a config or cache swapped on one thread is seen by others.
     */
    public volatile AdSdkConfig config;
    /**
     * slot ad cache
     */
    public volatile SlotCache adCache;
    /**
     * the app ids list configured
     */
    public ArrayMap<Long, ArrayMap<String, String>> appConfigs;
    public long timestamp;
    /**
     * Custom controller instance.
     */
    public YoCustomControllerSimple customController;


    public AppConfigStore() {
        adCache = null;
    }
    public static final class InstanceHolder {
        public static final AppConfigStore INSTANCE = new AppConfigStore();
    }

    /**
     * 更新配置信息
     *
     * @param data 拉取的配置信息
     */
    public final void updateConfig(AdStrategyData data) {
        // Update configuration data if the strategy data is not null
        if (data != null) {
            this.timestamp = data.expireTime;
            List<AdRecord> adList = data.adList;
            // An empty or null list keeps the previous app configs; only the timestamp is updated.
            if (adList != null && !adList.isEmpty()) {
                // Initialize the appIds map if it's null
                if (appConfigs == null) {
                    appConfigs = new ArrayMap<>();
                } else {
                    // A non-empty list fully replaces earlier entries.
                    appConfigs.clear();
                }
                for (AdRecord ad : adList) {
                    if (ad == null) continue;
                    // Create a new appInfo map for each ad
                    ArrayMap<String, String> appInfo = new ArrayMap<>();
                    // Add the appId to the appInfo map
                    appInfo.put("appId", ad.id);
                    // Add the appKey to the appInfo map
                    appInfo.put("appKey", ad.name);
                    // Add the appSecret to the appInfo map
                    appInfo.put("appSecret", ad.url);
                    // Add the appInfo to the appIds map with the timestamp as the key
                    appConfigs.put(ad.timestamp, appInfo);
                }
            }
        }
    }
}
