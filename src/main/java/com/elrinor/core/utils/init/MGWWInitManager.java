package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobimw.appsdkdex.WMAdSdk;

/**
 * Starts the wm channel's SDK (mgmobimw WMAdSdk) once for the media's app id and key.
 */
public final class MGWWInitManager {
    private static final MGWWInitManager INSTANCE = new MGWWInitManager();

    private MGWWInitManager() {
    }

    public static MGWWInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, Runnable callback) {
        if (!WMAdSdk.isInit()) {
            WMAdSdk.init(context.getApplicationContext(), appId, appKey);
        }
        callback.run();
    }
}
