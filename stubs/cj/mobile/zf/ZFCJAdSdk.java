/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf;

import android.content.Context;

import cj.mobile.zf.ad.listener.DeviceParamsController;

/** The SDK's entry: started once with the app id; its ads load only after that. */
public class ZFCJAdSdk {
    private static final ZFCJAdSdk INSTANCE = new ZFCJAdSdk();
    private String appId;
    private boolean debug;
    private DeviceParamsController controller;

    public static ZFCJAdSdk getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public void setDeviceParamsController(DeviceParamsController controller) {
        this.controller = controller;
    }

    public void setZFCJDebug(boolean debug) {
        this.debug = debug;
    }

    public void initZFCJ(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null && !appId.isEmpty();
    }
}
