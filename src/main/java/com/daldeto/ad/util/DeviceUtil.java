package com.daldeto.ad.util;

import android.content.Context;
import android.provider.Settings;

/** The device details the ZF SDK's requests carry in their headers. */
public class DeviceUtil {
    public static String getDefaultUAString(Context context) {
        return System.getProperty("http.agent", "");
    }

    /** The device's id (android_id); empty before the SDK has a context. */
    public static String getMcid(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
