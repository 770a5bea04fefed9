/*
 * Lets a caller find out when any package is installed by registering a runtime receiver for
 * package-added broadcasts on the given context. register does nothing while a receiver is held.
 * unregister releases and clears it, so register can be called again.
 */
package com.selvavio.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PackageInstallWatcher {
    public final Context context;
    public BroadcastReceiver receiver;

    public PackageInstallWatcher(Context context) {
        this.context = context;
    }

    public interface PackageAddedCallback {
        void onPackageAdded();
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void register(PackageAddedCallback callback) {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    callback.onPackageAdded();
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }
}
