package com.quaralix.sdk;

public interface FailureCallback {
    void onFailure(int code, String msg);
}
