package com.qualavan;

import app.ads.DeviceInfoProvider;

/**
 * The host's privacy choices as the SDK reads them.
 */
public final class AdEvents {
    private AdEvents() {
    }

    public static class SdkConfig2 {
        public final LocationConfig locationConfig;

        public SdkConfig2(DeviceInfoProvider provider) {
            this.locationConfig = provider == null ? null : new LocationConfig(provider);
        }
    }

    /** Which device data the host lets the SDK read, and the id it supplies itself. */
    public static class LocationConfig {
        public final DeviceInfoProvider provider;

        public LocationConfig(DeviceInfoProvider provider) {
            this.provider = provider;
        }

        public boolean isMacAddressAllowed() {
            return provider.canUseWifiState();
        }

        public boolean isPhoneStateAllowed() {
            return provider.canUsePhoneState();
        }

        public boolean isLocationAllowed() {
            return provider.canReadLocation();
        }

        public String getAndroidId() {
            return provider.canUseAndroidId() ? null : provider.getDeviceId();
        }
    }
}
