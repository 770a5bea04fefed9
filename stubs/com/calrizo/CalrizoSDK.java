/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo;

import android.content.Context;

import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.listener.CalrizoInitListener;

public class CalrizoSDK {
    private static final CalrizoSDK INSTANCE = new CalrizoSDK();
    /** Where the SDK asks for ads. */
    public static final String SERVER = "http://calrizo.ads.example";
    public CalrizoInitConfig config;

    public static CalrizoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CalrizoInitConfig config, CalrizoInitListener listener) {
        this.config = config;
        listener.onInitFinished();
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
