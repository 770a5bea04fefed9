package com.quaralix.sdk;

import java.util.concurrent.ConcurrentSkipListSet;

public final class CacheManager {
    /**
     * Lazily creates the shared AdSdkConfig, using double-checked locking on the store.
     */
    public static AdSelector getCache() {
        AppConfigStore configs = AppConfigStore.InstanceHolder.INSTANCE;
        if (configs.config == null) {
            synchronized(configs) {
                if (configs.config == null) {
                    configs.config = new AdSdkConfig();
                }
            }
        }
        return configs.config;
    }

    /**
     * Removes only candidates that support caching from the shared pool, even when config is a
     * different pool. Assumes config is an AdSdkConfig. The skip-list set tolerates removal
     * during iteration.
     */
    public static void clearCache(AdSelector config) {
        if (config == null) {
            return;
        }
        ConcurrentSkipListSet<AdCandidate> candidates = ((AdSdkConfig) config).candidates;
        if (candidates != null) {
            if (!candidates.isEmpty()) {
                for (AdCandidate cache : candidates) {
                    if (cache != null) {
                        if (cache.isSupportCache()) {
                            ((AdSdkConfig) getCache()).remove(cache);
                        }
                    }
                }
            }
        }
    }
}
