/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    /** Where the SDK asks for ads. */
    public static final String SERVER = "http://windmill.ads.example";
    private boolean debug;
    private String appId;

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener listener) {
        startWithAppId(context, appId, listener);
    }

    public void startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onInitFailed(-1, "empty app id");
            return;
        }
        this.appId = appId;
        listener.onInitSuccess();
    }
}
