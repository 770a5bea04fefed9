package com.quaralix.sdk;

/**
 * Hears each tick of a {@link CountDownController}.
 */
public interface CountDownListener {
    void onTick(int remaining, int total);
}
