/*
 * Null-safe accessors for YoDataProxy fields: each returns the proxy's value, or a fixed default
 * when the proxy is null. Defaults are null for strings, 0 for most ints, -1 for ad style and
 * type, and 100.0 for sensitivity. Callers can therefore branch on a missing proxy without their
 * own null checks.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 数据代理辅助
 */
public final class ProxyFieldUtil {

    public static int getNotificationType(YoDataProxy proxy) {
        return proxy != null ? proxy.getNotificationType() : 0;
    }

    public static int getAdStyle(YoDataProxy proxy) {
        // A missing proxy gives -1 rather than 0, which matches none of the literal style numbers
        // compared in CompleteAdView.
        return proxy != null ? proxy.getAdStyle() : -1;
    }

    public static int getAdType(YoDataProxy proxy) {
        // Like ad style, a missing proxy gives -1 here rather than 0.
        return proxy != null ? proxy.getAdType() : -1;
    }

    public static String getButtonText(YoDataProxy proxy) {
        return proxy != null ? proxy.getButtonText() : null;
    }

    public static int getClickScope(YoDataProxy proxy) {
        return proxy != null ? proxy.getClickScope() : 0;
    }

    public static int getDownloadProgress(YoDataProxy proxy) {
        return proxy != null ? proxy.getDownloadProgress() : 0;
    }

    public static String getDescription(YoDataProxy proxy) {
        return proxy != null ? proxy.getDescription() : null;
    }

    public static int getInteractionLimitCount(YoDataProxy proxy) {
        return proxy != null ? proxy.getInteractionLimitCount() : 0;
    }

    public static int getInteractionType(YoDataProxy proxy) {
        return proxy != null ? proxy.getInteractionType() : 0;
    }

    public static String getProductPackageName(YoDataProxy proxy) {
        return proxy != null ? proxy.getProductPackageName() : null;
    }

    public static double getSensitivity(YoDataProxy proxy) {
        // A null proxy gives 100.0 instead of zero, the only non-integer default here.
        return proxy != null ? proxy.getSensitivity() : 100.0;
    }

    public static int getSlidePx(YoDataProxy proxy) {
        return proxy != null ? proxy.getSlidePx() : 0;
    }

    public static int getTargetDownloadType(YoDataProxy proxy) {
        return proxy != null ? proxy.getTargetDownloadType() : 0;
    }

    public static String getTargetDeepLink(YoDataProxy proxy) {
        return proxy != null ? proxy.getTargetDeepLink() : null;
    }

    public static String getProductDownloadUrl(YoDataProxy proxy) {
        return proxy != null ? proxy.getProductDownloadUrl() : null;
    }

    public static int getTargetType(YoDataProxy proxy) {
        return proxy != null ? proxy.getTargetType() : 0;
    }

    public static String getTitle(YoDataProxy proxy) {
        return proxy != null ? proxy.getTitle() : null;
    }
}
