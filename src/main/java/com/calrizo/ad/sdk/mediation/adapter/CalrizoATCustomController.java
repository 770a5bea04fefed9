package com.calrizo.ad.sdk.mediation.adapter;

/**
 * The privacy switches and device values the app hands to the Calrizo SDK through
 * CalrizoATInitManager; override to change them. By default everything may be used and no device
 * value is handed over.
 */
public class CalrizoATCustomController {
    public String getAndroidId() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getMac() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public boolean isAgreePrivacyStrategy() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }
}
