/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open;

import android.content.Context;

public class UBiXInitManger {
    private static UBiXInitManger instance;
    public String appId;
    public UBiXAdSetting setting;

    public static synchronized UBiXInitManger getInstance(Context context) {
        if (instance == null) instance = new UBiXInitManger();
        return instance;
    }

    public void launchSDK(String appId, UBiXAdSetting setting) {
        this.appId = appId;
        this.setting = setting;
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
