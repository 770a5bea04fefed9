/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK's entry: started once with the media id, answered on the main thread. */
public class QlickSdk {
    static QlickSDKConfig config;

    public static void init(Context context, QlickSDKConfig sdkConfig, QlickNative.QLickSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdkConfig.mediaId == null || sdkConfig.mediaId.isEmpty()) {
                listener.onInitError(1, "media id is empty");
            } else {
                config = sdkConfig;
                listener.onInitSuccess();
            }
        });
    }

    public static QlickSDKConfig getConfig() {
        return config == null ? new QlickSDKConfig() : config;
    }

    public static QlickNative get() {
        return new QlickNative();
    }
}
