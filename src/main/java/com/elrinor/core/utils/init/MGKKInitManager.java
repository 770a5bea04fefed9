package com.elrinor.core.utils.init;

import android.content.Context;

import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

/**
 * Starts the ky channel's SDK (Mango MANGOSDKAdtpInit) once for the media's app id and key.
 */
public final class MGKKInitManager {
    private static final MGKKInitManager INSTANCE = new MGKKInitManager();

    private MGKKInitManager() {
    }

    public static MGKKInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, Runnable callback) {
        MANGOSDKAdtpInit sdk = MANGOSDKAdtpInit.getInstance();
        if (!sdk.isInit()) {
            sdk.init(context.getApplicationContext(), appId, appKey);
        }
        callback.run();
    }
}
