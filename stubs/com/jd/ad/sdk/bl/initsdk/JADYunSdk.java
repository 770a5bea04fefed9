/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class JADYunSdk {
    static JADYunSdkConfig config;

    public static void init(Context context, JADYunSdkConfig sdkConfig) {
        if (sdkConfig.appId != null && !sdkConfig.appId.isEmpty()) {
            config = sdkConfig;
        }
    }

    public static boolean isInit() {
        return config != null;
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
