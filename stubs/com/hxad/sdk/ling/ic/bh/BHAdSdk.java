/*
 * Stand-in for the BH service-ad SDK bundled with the HX SDK (com.hxad.sdk.ling.ic.bh), which no
 * registry serves. Ad service: it is not rebuilt, and the base address the code sets is never called.
 * A request with an ad id renders one plain placeholder icon ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ling.ic.bh;

import android.content.Context;

import com.hxad.sdk.ling.ic.bh.ad.listener.DeviceParamsController;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class BHAdSdk {
    private static final BHAdSdk INSTANCE = new BHAdSdk();
    private String appId;
    private String baseHttp;
    private DeviceParamsController controller;

    public static BHAdSdk getInstance() {
        return INSTANCE;
    }

    public void setBHBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public void setDeviceParamsController(DeviceParamsController controller) {
        this.controller = controller;
    }

    public void initBH(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null && !appId.isEmpty();
    }
}
