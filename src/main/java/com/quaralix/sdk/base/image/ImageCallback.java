package com.quaralix.sdk.base.image;

public interface ImageCallback {
    void onFailure(int code, String msg);
    void onSuccess(Object data);
}
