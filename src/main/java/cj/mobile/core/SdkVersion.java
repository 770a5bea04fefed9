package cj.mobile.core;

import cj.mobile.CJMobileAd;

/** The version the SDK logs when it starts a network. */
public class SdkVersion {
    public String getVersion() {
        return CJMobileAd.getSdkVersion();
    }
}
