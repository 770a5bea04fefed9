/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;

public class DeviceIdentifierHelper {
    /** This device offers no OAID. */
    public static String getOaid(Context context) {
        return "";
    }
}
