/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad;

import android.content.Context;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class ZFAdSdk {
    public interface ZFInitCallback {
        void onInitResult(boolean success);
    }

    private static final ZFAdSdk INSTANCE = new ZFAdSdk();
    private Context context;
    private String appId;

    public static ZFAdSdk getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public void init(Context context, String appId, ZFInitCallback callback) {
        boolean ok = appId != null && !appId.isEmpty();
        if (ok) {
            this.context = context.getApplicationContext();
            this.appId = appId;
        }
        callback.onInitResult(ok);
    }

    public boolean isInit() {
        return appId != null;
    }

    public Context getContext() {
        return context;
    }
}
