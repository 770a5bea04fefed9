// Stand-in for Baidu Mobads' AdSettings (vendor SDK, not served): the SDK's version.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
