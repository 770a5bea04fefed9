/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.config;

/** The app's privacy switches: what the SDK may read from the device. */
public abstract class HXPrivacyConfig {
    public boolean canUseLocation() {
        return false;
    }

    public boolean canUseSensor() {
        return false;
    }

    public int getPersonalizedState() {
        return 0;
    }

    public boolean canUseMacAddress() {
        return false;
    }

    public boolean canUseWifiState() {
        return false;
    }

    public boolean canUseAppList() {
        return false;
    }
}
