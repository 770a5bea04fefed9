/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.appsdkdex;

import android.content.Context;

/** The SDK's entry: started once with the media's app id and key; its ads use the app's context. */
public class WMAdSdk {
    public static final String SERVER = "http://mgmobimw.ads.example";
    private static Context context;
    private static String appId;

    public static void init(Context appContext, String id, String key) {
        context = appContext.getApplicationContext();
        appId = id;
    }

    public static boolean isInit() {
        return appId != null;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }
}
