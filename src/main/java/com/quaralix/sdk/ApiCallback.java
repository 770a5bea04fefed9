package com.quaralix.sdk;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
