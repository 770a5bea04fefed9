package com.qualavan;

import android.location.Location;

/**
 * Device identifiers and location as the SDK may report them; each defaults to nothing.
 */
public abstract class DeviceContext {
    public String getMacAddress() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }

    public String getSubscriberId() {
        return "";
    }

    public String getFirstImei() {
        return "";
    }

    public String getSecondImei() {
        return "";
    }

    public Location getLocation() {
        return null;
    }

    public String getAndroidId() {
        return "";
    }
}
