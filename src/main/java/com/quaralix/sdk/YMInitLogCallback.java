package com.quaralix.sdk;

import com.quaralix.sdk.core.YMInitCallback;

/**
 * Init result of the startup initializer YM: logged only, loads wait for init themselves.
 */
public final class YMInitLogCallback implements YMInitCallback {
    @Override
    public void onSuccess() {
        Logger.d("YM: init success");
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.d("YM: init failure code=", code, ", msg=", msg);
    }
}
