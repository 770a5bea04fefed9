package com.qualavan;

import android.content.Context;

/**
 * The built-in OAID lookup for devices without the Honor id client. It reads a manufacturer's id
 * service; none runs on this platform, so no id is found.
 */
public final class OaidHelper {
    private OaidHelper() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static OaidInfo getOaidInfo(Context context) {
        return null;
    }

    public static class OaidInfo {
        public String id;
        public boolean limited;
    }
}
