/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib;

import android.content.Context;

import com.mgmobi.adsdk.lib.provider.PtgAdNative;

/** The SDK's entry: started once with the media's app id and key. */
public class PtgAdSdk {
    public static final String SERVER = "http://mgmobi.ads.example";
    private static final SdkConfig CONFIG = new SdkConfig();
    private static String appId;

    public static class SdkConfig {
        public String getSdkVersionName() {
            return "1.0.0";
        }
    }

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static boolean isInit() {
        return appId != null;
    }

    public static SdkConfig getConfig() {
        return CONFIG;
    }

    public static PtgAdNative get() {
        return new PtgAdNative();
    }
}
