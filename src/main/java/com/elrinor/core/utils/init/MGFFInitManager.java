package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobi.adsdk.lib.PtgAdSdk;

/**
 * Starts the fw channel's SDK (mgmobi PtgAdSdk) once for the media's app id and key.
 */
public final class MGFFInitManager {
    private static final MGFFInitManager INSTANCE = new MGFFInitManager();

    private MGFFInitManager() {
    }

    public static MGFFInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, Runnable callback) {
        if (!PtgAdSdk.isInit()) {
            PtgAdSdk.init(context.getApplicationContext(), appId, appKey);
        }
        callback.run();
    }
}
