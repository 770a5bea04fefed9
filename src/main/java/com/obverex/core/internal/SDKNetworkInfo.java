package com.obverex.core.internal;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.utils.AdLog;

/** Tells the app's developer, in the log, how init and ad requests went; successes only in debug mode. */
public final class SDKNetworkInfo {
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void sdkInitSuccess(String appId, SAAllianceAdInitParams params) {
        if (debug) {
            AdLog.logInfo("YTAdSDK", "init success: " + appId);
        }
    }

    public static void sdkInitFail(String message) {
        AdLog.logError("YTAdSDK", "init failure: " + message);
    }

    public static void requestAdError(int code, String message) {
        AdLog.logError("YTAdSDK", "ad request failure: " + code + ", " + message);
    }
}
