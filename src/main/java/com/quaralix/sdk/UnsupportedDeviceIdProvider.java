/*
 * Final fallback provider: it reports no support, and its init sets the shared ConfigStore value
 * to an empty string.
 */
package com.quaralix.sdk;

/**
 * 不支持的设备提供者
 */
public final class UnsupportedDeviceIdProvider implements AdConfig4 {

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void init(AdEventMarker config) {
        UnsupportedException ex = new UnsupportedException("Unsupported");
        // 不支持时将值置为空串
        ConfigStore.value = "";
    }
}
