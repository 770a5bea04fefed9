/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api;

import android.content.Context;

/** The SDK's entry: started once with the media's app id and key. */
public class MANGOSDKAdtpInit {
    public static final String SERVER = "http://mango.ads.example";
    private static final MANGOSDKAdtpInit INSTANCE = new MANGOSDKAdtpInit();
    private String appId;

    public static MANGOSDKAdtpInit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null;
    }

    public String getSDKVersion() {
        return "1.0.0";
    }
}
