package com.obverex.api;

import android.content.Context;

import com.obverex.core.internal.SDKManager;

/** The SDK's entry point for apps: init, its version, and the ad manager. */
public class SAAllianceAdSdk {
    private static final SAAllianceAdManager manager = new SAAllianceAdManager();

    public static void init(String appId, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {
        SDKManager.getInstance().init(appId, context, params, listener);
    }

    public static String getYouTuiADNSDKVersion() {
        return SDKManager.getVersion();
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return manager;
    }
}
