package com.evlavio.main;

import android.os.Build;

import org.json.JSONObject;

/**
 * Keys of the stored price ratio, and the device parameters sent with the ratio request.
 */
public class DeviceUtils {
    public static final String turboSp = "turbo_sp";
    public static final String turboTurn = "turbo_turn";
    /** Where the adapters fetch the price ratio ("turn") for an id. */
    public static final String sdkParamsUrl = "http://turbo.ads.example/sdk/params";

    /**
     * The ratio request's body for one app or slot id, or an empty object when it cannot be built.
     */
    public static String getSdkParams(String id) {
        try {
            return new JSONObject()
                    .put("id", id)
                    .put("os", "android")
                    .put("osv", Build.VERSION.RELEASE)
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
