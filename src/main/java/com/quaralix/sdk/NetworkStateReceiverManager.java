package com.quaralix.sdk;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands package changes caught by {@link PackageChangeReceiver} to the tasks waiting for an app
 * install.
 */
public final class NetworkStateReceiverManager {
    public static final String receiverAction = Intent.ACTION_PACKAGE_ADDED;
    public static final CopyOnWriteArraySet<PackageListener> listeners = new CopyOnWriteArraySet<>();

    public interface PackageListener {
        void onPackageChanged(String packageName, int type);
    }

    public static void trigger(String packageName, int type) {
        for (PackageListener listener : listeners) {
            listener.onPackageChanged(packageName, type);
        }
    }
}
