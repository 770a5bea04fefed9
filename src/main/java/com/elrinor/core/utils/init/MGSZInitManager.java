package com.elrinor.core.utils.init;

import android.content.Context;

import com.qualavan.SdkManager;

import app.ads.AdRequest;

/**
 * Starts the szyd channel's SDK (com.qualavan) once for the media's app id.
 */
public final class MGSZInitManager {
    private static final MGSZInitManager INSTANCE = new MGSZInitManager();

    private MGSZInitManager() {
    }

    public static MGSZInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, Runnable callback) {
        SdkManager sdk = SdkManager.getInstance();
        if (!sdk.isInitialized()) {
            sdk.init(context, appId, new AdRequest.AdRequestBuilder().build());
        }
        callback.run();
    }
}
