package com.qualavan;

/**
 * Receives a device advertising id (OAID), or why none could be read.
 */
public interface DeviceIdCallback {
    void onResult(String id);

    void onFailure(Exception e);
}
