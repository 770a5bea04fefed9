package com.quaralix.sdk;

import com.quaralix.sdk.core.YMInitCallback;

/**
 * Init result of the startup initializer YA: logged only, loads wait for init themselves.
 */
public final class YaInitCallback implements YMInitCallback {
    @Override
    public void onSuccess() {
        Logger.d("YA: init success");
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.d("YA: init failure code=", code, ", msg=", msg);
    }
}
