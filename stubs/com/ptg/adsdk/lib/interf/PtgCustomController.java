/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

/** The app's privacy switches: what the SDK may read from the device. */
public abstract class PtgCustomController {
    public boolean isAllowSDKObtainLocation() {
        return false;
    }

    public boolean isAllowSDKObtainWifiState() {
        return false;
    }

    public boolean isAllowSDKInstallList() {
        return false;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return false;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public boolean isAllowSDKObtainOaId() {
        return false;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public String getMediaDeviceImei() {
        return null;
    }
}
