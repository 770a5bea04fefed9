package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobijt.sdk.AdvistaSdk;

/**
 * Starts the jt channel's SDK (mgmobijt AdvistaSdk) once for the media's app id.
 */
public final class MGJJInitManager {
    private static final MGJJInitManager INSTANCE = new MGJJInitManager();

    private MGJJInitManager() {
    }

    public static MGJJInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, Runnable callback) {
        AdvistaSdk sdk = AdvistaSdk.getInstance();
        if (!sdk.isInit()) {
            sdk.init(context, appId);
        }
        callback.run();
    }
}
