package com.quaralix.sdk;

public interface CountDownFinishListener {
    void onSuccess();
}
