package com.elrinor.core.utils.init;

import android.content.Context;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.MobiSDK;

/**
 * Starts MobiSDK (org.telrarix) once for the mg channel.
 */
public final class MgInitManager {
    private MgInitManager() {
    }

    public static String getNetworkSDKVersion() {
        return new MobiConfig.Builder().build().sdkVersion;
    }

    public static void initSDK(Context context, String appId, Runnable callback) {
        if (MobiSDK.isInitSuccess()) {
            callback.run();
            return;
        }
        MobiSDK.init(context.getApplicationContext(), new MobiConfig.Builder().appId(appId).build(), callback::run);
    }
}
