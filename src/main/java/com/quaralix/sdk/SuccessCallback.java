package com.quaralix.sdk;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
