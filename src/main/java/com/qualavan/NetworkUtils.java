/*
 * Answers two questions about the network. One is whether the platform security policy allows
 * cleartext HTTP, which refreshCleartextAllowed caches in a volatile flag. The other is whether a
 * mobile or Wi-Fi connection is up, which ConnectivityManager reports using the SDK's context.
 * isCleartextAllowed, isNetworkAvailable and isWifiConnected swallow errors and fall back to
 * allowed or to not connected.
 */
package com.qualavan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.NetworkSecurityPolicy;

public abstract class NetworkUtils {

    /**
     * It stays true until refreshCleartextAllowed runs, and it is volatile so that other threads
     * see a refreshed value.
     */
    public static volatile boolean sCleartextTrafficPermitted = true;

    public static boolean isCleartextAllowed() {
        try {
            return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
        } catch (Exception ignored) {}
        // Reached only when the policy lookup throws.
        return true;
    }

    public static boolean isNetworkAvailable() {
        boolean networkAvailable = false;

        try {
            // Mobile is checked first, so a throw there skips the Wi-Fi check and yields false.
            if (isMobileConnected() || isWifiConnected()) {
                networkAvailable = true;
            }
        } catch (Throwable throwable) {
        }

        return networkAvailable;
    }


    public static void refreshCleartextAllowed() {
        sCleartextTrafficPermitted = isCleartextAllowed();
        AdgainLog.debug("sCleartextTrafficPermitted = " + sCleartextTrafficPermitted);
    }

    public static boolean getCleartextAllowed() {
        return sCleartextTrafficPermitted;
    }

    /**
     * Unlike the Wi-Fi check, this method lets exceptions reach the caller, for example when the
     * context is null.
     */
    public static boolean isMobileConnected() {
        Context context = SdkManager.getInstance().getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of this type, and that counts
        // as not connected.
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return mobNetInfo != null && mobNetInfo.isConnected();
    }

    public static boolean isWifiConnected() {
        try {
            Context context = SdkManager.getInstance().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
