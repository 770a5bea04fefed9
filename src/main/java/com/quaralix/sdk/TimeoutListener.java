package com.quaralix.sdk;

public interface TimeoutListener {
    void onTimeOver();
}
