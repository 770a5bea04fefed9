/*
 * Checks whether the active network has validated internet, and fans out connect and lose events
 * to a static set of listeners. The first addNetworkListener call registers one default-network
 * callback and stores it. Later calls find that stored callback and only add their listener. Each
 * event calls notifyNetworkChanged, which passes the same flag to every listener.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkMonitor {

    /**
     * Set only after the default-network callback has been registered. Its presence is what makes
     * later calls skip registration.
     */
    public static AtomicReference<ConnectivityManager.NetworkCallback> defaultNetworkCallback;

    /**
     * A set, so adding the same listener twice keeps only one entry.
     */
    public static CopyOnWriteArraySet<SuccessCallback<Boolean>> networkListeners;

    /**
     * Needs both INTERNET and VALIDATED capabilities. For example, a network that offers internet
     * but has not been validated returns false. A null context, manager or active network also
     * returns false.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static void notifyNetworkChanged(boolean isConnected) {
        if (networkListeners != null) {
            // Copy-on-write iteration runs over a snapshot, so listeners added during a pass are
            // not called in that pass.
            for (SuccessCallback<Boolean> listener : networkListeners) {
                listener.onSuccess(isConnected);
            }
        }
    }

    public static void addNetworkListener(Context context, SuccessCallback<Boolean> listener) {
        if (listener == null) {
            return;
        }

        //如果默认网络回调已有值，增加监听器即可
        if (defaultNetworkCallback != null && defaultNetworkCallback.get() != null) {
            if (networkListeners == null) {
                networkListeners = new CopyOnWriteArraySet<>();
            }

            networkListeners.add(listener);
        }
        //默认网络回调为空，需要注册默认网络回调并保存
        else {
            context = ContextUtil.getContext(context);
            if (context == null) {
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }

            //请求WIFI或蜂窝
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();

            //默认网络回调监听
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyNetworkChanged(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyNetworkChanged(false);
                }
            };

            //注册默认网络回调
            cm.registerDefaultNetworkCallback(callback);

            //添加网络监听器
            if (networkListeners == null) {
                networkListeners = new CopyOnWriteArraySet<>();
            }
            networkListeners.add(listener);

            // Stored after registration, which is why the check above looks for a non-null value
            // inside the reference.
            defaultNetworkCallback = new AtomicReference<>(callback);
        }
    }
}
