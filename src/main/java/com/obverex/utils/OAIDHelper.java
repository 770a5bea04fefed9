package com.obverex.utils;

/**
 * The MSA OAID SDK, when the app bundles it: looked up by name, so the SDK works without it.
 */
public final class OAIDHelper {
    private static boolean initialized;
    private static String certPem;

    public static boolean isSdkAvailable() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void initSdk() {
        initialized = true;
    }

    /** The app's certificate for the OAID SDK, handed on when the OAID is asked for. */
    public static void setCertPem(String pem) {
        certPem = pem;
    }
}
