/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.provider.PtgAdNative;

/** The SDK's entry: started once with the media id; its ads load only after that. */
public class PtgAdSdk {
    static PtgSDKConfig config;
    static boolean sensorOn;

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        if (sdkConfig.mediaId != null && !sdkConfig.mediaId.isEmpty()) {
            config = sdkConfig;
        }
    }

    public static boolean isInit() {
        return config != null;
    }

    /** Whether shake-to-open ads may use the motion sensor. */
    public static void setSensorStatus(boolean on) {
        sensorOn = on;
    }

    public static PtgAdNative get() {
        return new PtgAdNative();
    }
}
