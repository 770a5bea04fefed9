/*
 * Receives the ad SDK's initialization result, forwards it to an optional InitListener and records
 * the outcome in the shared SdkState.
 */
package com.selvavio.sa.ad;

import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.loader.SdkState;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sy.api.SYAdSdkInitCallback;

public final class SdkInitCallback implements SYAdSdkInitCallback {

    public final InitListener listener;
    public final String appId;

    public SdkInitCallback(InitListener listener, String appId) {
        this.listener = listener;
        this.appId    = appId;
    }

    @Override
    public void onFail(int errorCode, String errMsg) {
        // Failures report the fixed code "9922" rather than errorCode. If the listener throws, the
        // error is logged and initialized is not reset, because the assignment is skipped.
        try {
            if (listener != null) {
                listener.onError("9922", errMsg);
            }
            SdkState.StateHolder.INSTANCE.initialized = false;
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onSuccess() {
        try {
            // onReady is dispatched through AdSdkHelper.runOnMainThread, and the shared state is
            // written after that call returns.
            AdSdkHelper.runOnMainThread(new BaseEnsureListener() {
                @Override
                public void ensure() {
                    if (listener != null) {
                        listener.onReady();
                    }
                }
            });
            SdkState state = SdkState.StateHolder.INSTANCE;
            state.appId = appId;
            state.initialized = true;
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}
