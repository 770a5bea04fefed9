package com.quaralix.sdk;

public interface Releasable {
    void release();
}
