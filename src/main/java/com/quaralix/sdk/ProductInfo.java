package com.quaralix.sdk;

/**
 * The app that a download ad offers: name, developer, version, size, and its permission, privacy and function pages.
 */
public class ProductInfo {
    public String versionName;
    public String permissionUrl;
    public String functionText;
    public long fileSize;
    public String permissionText;
    public String name;
    public int versionCode;
    public String developer;
    public String privacyText;
    public String privacyUrl;
    public String packageName;
    public String iconUrl;
}
