package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.YMInitCallback;

// YMInitCallback for SDK initialization: loads on success, reports the failure otherwise
public final class SdkInitCallback2 implements YMInitCallback {
    public final AdSlot handler;
    public final ListLoadCallback adConfig;
    public final Context context;

    /**
     * Fields are kept so the asynchronous init result can route back to this slot with the same
     * config.
     */
    public SdkInitCallback2(AdSlot handler, ListLoadCallback adConfig, Context context) {
        // Store reference to the loader handler
        this.handler = handler;
        // Store the advertisement configuration for further processing
        this.adConfig = adConfig;
        // Store the context for loading operations
        this.context = context;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Init failure is reported as a load failure, so no load is attempted.
        handler.onLoadFail(adConfig, code, msg);
    }

    @Override
    public void onSuccess() {
        // Loading starts only after the SDK reports successful initialization.
        handler.load(context, adConfig);
    }
}
