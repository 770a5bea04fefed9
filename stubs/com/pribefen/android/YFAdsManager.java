/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android;

import android.app.Application;
import android.content.Context;

public class YFAdsManager {
    private static final YFAdsManager INSTANCE = new YFAdsManager();
    /** Where the SDK asks for ads. */
    public static final String SERVER = "http://yf.ads.example";
    private Application context;
    private YFAdsConfig config;

    public static YFAdsManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, YFAdsConfig config) {
        this.context = application;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public YFAdsConfig getConfig() {
        return config;
    }
}
