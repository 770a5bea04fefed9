/*
 * Process-wide map from request id to a weak reference of each AbstractBaseAd. The AbstractBaseAd
 * constructor fills it, and the ad activities read it to find the ad to show.
 */
package com.adsdk.core.impl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * # 广告寄存器
 *
 */
public final class AdRegistry {
    /**
     * ## 广告寄存器实例
     */
    private static AdRegistry instance = new AdRegistry();
    final Map<String, WeakReference<AbstractBaseAd>> ads = new ConcurrentHashMap<>();

    private AdRegistry() {
    }

    public static AdRegistry getInstance() {
        return instance;
    }

    /**
     * ## 获取广告
     */
    public final AbstractBaseAd getAd(String requestId) {
        // Gives null for an unknown id and also for an ad already collected.
        Reference<AbstractBaseAd> reference = ads.get(requestId);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }
}
