package com.selvavio.core.api;

import com.selvavio.core.bean.LocationBean;

/**
 * What the host app lets the SDK read about the device and user. By default the SDK may read
 * nothing and is handed no values; the host overrides what it allows.
 */
public abstract class PrivacyConfig {
    public boolean isCanUseLocation() {
        return false;
    }

    public LocationBean getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public String[] getAppList() {
        return null;
    }
}
