/*
 * A single process-wide registry, reached through SingletonHolder.INSTANCE, that maps platform ids
 * to their initializers. init looks up the initializer and delegates to it, or reports a failure
 * through the callback when the id is unknown. isReady tells whether a known initializer has
 * reached state 3.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.YMInitCallback;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("ALL")
public final class AdPlatformRegistry {

    public static final class SingletonHolder {
        public static final AdPlatformRegistry INSTANCE = new AdPlatformRegistry();
    }

    /**
     * A concurrent map, so lookups and writes from different threads need no extra locking. get on
     * an unknown id returns null.
     */
    public final ConcurrentHashMap<Long, AdSourceInitializer> platforms = new ConcurrentHashMap<>();

    public AdPlatformRegistry() {

    }

    public void init(long platformId, Context context, YMInitCallback initCallback) {
        AdSourceInitializer platform = platforms.get(platformId);
        if (platform == null) {
            AdLogger.logSource("广告源未找到：platformId=", platformId);
            // With a null callback, a missing platform is only logged.
            if (initCallback != null) {
                initCallback.onFailure(10832, "广告源不存在或初始化异常");
            }
            return;
        }
        platform.init(context, initCallback);
    }

    public boolean isReady(long platformId) {
        AdSourceInitializer platform = platforms.get(platformId);
        if (platform == null) {
            return false;
        }
        // Only initState 3 counts as ready. Any other state gives false, as does an unknown id.
        return platform.initState.get() == 3;
    }
}
