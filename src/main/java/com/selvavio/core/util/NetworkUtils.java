/*
 * Reports whether the active network uses Wi-Fi, cellular or Ethernet transport, reading
 * ConnectivityManager through the SDK's stored context.
 */
package com.selvavio.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.logging.Timber;

/**
 * 工具网络类
 *
 */
public class NetworkUtils {

    /**
     * 网络是否可用
     *
     * @return boolean 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // Returns false when the connectivity service is absent, when the active network has no
        // capabilities (for example when there is no active network), for any other transport, or
        // after a logged exception. Only the transport type is checked, not whether the network
        // reaches the internet.
        try {
            Context context = StarsCoreSdk.getInstance().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }
}
