/*
 * Registers a third-party ad source by wrapping it in an AdSourceInitializer and storing it in the
 * shared AdPlatformRegistry under its platform id, then logs the id. A null source is ignored and
 * nothing is logged.
 */
package com.quaralix.sdk.core;

import com.quaralix.sdk.AdLogger;
import com.quaralix.sdk.AdPlatformRegistry;
import com.quaralix.sdk.AdSourceInitializer;
import com.quaralix.sdk.core.adapter.YMAdSource;

/**
 * 接入第三方广告平台
 */
public class YoMoreSource {
    /**
     * 广告源注册，按平台id保存
     */
    public static void register(YMAdSource ymAdSource) {
        AdPlatformRegistry registry = AdPlatformRegistry.SingletonHolder.INSTANCE;
        if (ymAdSource != null) {
            registry.platforms.put(ymAdSource.getPlatformId(), new AdSourceInitializer(ymAdSource));
            AdLogger.logSource("\u5e7f\u544a\u6e90\u6ce8\u518c\uff1aplatformId=", ymAdSource.getPlatformId());
        }
    }
}
