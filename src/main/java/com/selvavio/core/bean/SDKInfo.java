package com.selvavio.core.bean;

/** The SDK's version name and number. */
public class SDKInfo {
    private final String versionName;
    private final int versionCode;

    public SDKInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
