/*
 * Static helpers for ad requests: a lazily built API base URL, callback dispatch that can move to
 * the UI thread, and a JSON description of the device. getBaseUrl caches its first result in a
 * public static field, so test mode is consulted only while that field is null. The two notify
 * methods share one pattern in which a null callback is a silent no-op. buildDeviceInfo reads
 * identifiers through the singleton AdSdkManager's custom controller.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;

import org.json.JSONObject;

/**
 * 广告请求相关
 */
public final class AdRequestHelper {
    public static String baseUrl;

    /**
     * 根据环境获取baseUrl
     */
    public static String getBaseUrl() {
        // Once the URL is cached this path returns without locking; the synchronized block with a
        // second null check stops concurrent first callers from each building it.
        if (baseUrl != null) {
            return baseUrl;
        }
        synchronized (AdRequestHelper.class) {
            if (baseUrl == null) {
                // Test mode picks the plain http test host, otherwise the https sdk-api host on
                // the same domain; either result ends with a slash.
                baseUrl = "http" + (ContextUtil.isTestMode() ? "://test" : "s://sdk-api") + ".api-host.example/";
            }
        }
        return baseUrl;
    }

    public static void notifyFailure(boolean runInUiThread, FailureCallback failureCallback, int errorCode, String errorMsg) {
        if (failureCallback == null) {
            return;
        }
        // When the UI thread is requested the callback is handed to ThreadUtils.runInUIThread;
        // otherwise it runs synchronously on the caller's thread.
        if (runInUiThread) {
            ThreadUtils.runInUIThread(() -> {
                if (failureCallback != null) {
                    failureCallback.onFailure(errorCode, errorMsg);
                }
            });
        } else {
            failureCallback.onFailure(errorCode, errorMsg);
        }
    }

    public static <T> void notifySuccess(boolean runInUiThread, SuccessCallback<T> successCallback, T response) {
        if (successCallback == null) {
            return;
        }
        // Same dispatch rule as notifyFailure, with the response passed through unchanged.
        if (runInUiThread) {
            ThreadUtils.runInUIThread(() -> {
                if (successCallback != null) {
                    successCallback.onSuccess(response);
                }
            });
        } else {
            successCallback.onSuccess(response);
        }
    }

    /**
     * 构造设备信息
     */
    public static JSONObject buildDeviceInfo(final Context context, final boolean gaid2oaid) {
        JSONObject deviceInfo = new JSONObject();
        // Any Throwable stops the filling and is swallowed, so callers get whatever keys were put
        // before the failure, possibly an empty object.
        try {
            deviceInfo.put("sdkVersion", 2220);
            AdSdkManager sdkManager = AdSdkManager.InstanceHolder.INSTANCE;
            deviceInfo.put("oaid", DeviceInfo.resolveOaid(gaid2oaid, sdkManager.getCustomController()));
            // machineId is added only when gaid2oaid is true, and it is derived from the resolved
            // Android ID.
            if (gaid2oaid) {
                final String androidId = DeviceInfo.resolveAndroidId(gaid2oaid, sdkManager.getCustomController());
                deviceInfo.put("machineId", DeviceInfo.generateDeviceId(context, androidId));
            }
            deviceInfo.put("make", Build.MANUFACTURER);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("os", 2);
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            Context appContext = ContextUtil.getContext();
            // Without an application context the package name is an empty string rather than
            // absent.
            deviceInfo.put("packageName", appContext != null ? appContext.getPackageName() : "");
            deviceInfo.put("initId", sdkManager.sdkSessionId);
        } catch (Throwable ignore) {
            //ignore
        }
        return deviceInfo;
    }
}
