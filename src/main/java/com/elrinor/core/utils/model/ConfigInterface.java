package com.elrinor.core.utils.model;

/**
 * Receives the ad platforms configured for a slot, or why there are none.
 */
public interface ConfigInterface {
    void callAdConfig(AdPlatform adPlatform);

    void callError(String message);
}
