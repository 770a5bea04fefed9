package com.obverex.api;

/** Result of the SDK's init. */
public interface YTAdInitSdkListener {
    void initResult(boolean success, String message);
}
