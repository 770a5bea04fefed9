package cj.mobile.version;

import cj.mobile.CJMobileAd;

/** The version the SDK logs when it starts the HX network. */
public class VersionInfo {
    public String getVersion() {
        return CJMobileAd.getSdkVersion();
    }
}
