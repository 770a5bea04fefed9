package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YMInitCallback;

import java.util.List;

/**
 * Waits for SDK init before requesting the materials; an init failure ends the load.
 */
public final class SdkInitCallback implements YMInitCallback {
    public final FailureCallback failureCallback;
    public final Context context;
    public final String reqId;
    public final AdParams params;
    public final SuccessCallback<List<AdSlotConfig>> successCallback;

    public SdkInitCallback(FailureCallback failureCallback, Context context, String reqId, AdParams params,
                           SuccessCallback<List<AdSlotConfig>> successCallback) {
        this.failureCallback = failureCallback;
        this.context = context;
        this.reqId = reqId;
        this.params = params;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess() {
        SdkInitializer.loadAd(context, reqId, params, successCallback, failureCallback);
    }

    @Override
    public void onFailure(int code, String msg) {
        if (failureCallback != null) {
            failureCallback.onFailure(code, msg);
        }
    }
}
