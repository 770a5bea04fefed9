package com.elrinor.core.utils.init;

import android.content.Context;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.AdSdk;
import com.rennedex.core.MgmsAdConfig;

/**
 * Starts the ms channel's SDK (com.rennedex AdSdk) once for the media's app id.
 */
public final class MGMMInitManager {
    private static final MGMMInitManager INSTANCE = new MGMMInitManager();

    private MGMMInitManager() {
    }

    public static MGMMInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, Runnable callback) {
        if (AdConfigHolder.adConfig() == null) {
            AdSdk.init(context.getApplicationContext(), new MgmsAdConfig(appId));
        }
        callback.run();
    }
}
