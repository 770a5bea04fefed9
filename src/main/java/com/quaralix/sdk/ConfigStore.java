/*
 * Returns a process-wide identifier cached in a volatile static field, always yielding a non-null
 * string. When the cache is empty it uses double-checked locking on the class, so only one thread
 * at a time resets the cache and passes the context and an empty marker object to the provider
 * selector.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class ConfigStore {
    public static volatile String cachedId;

    public static String getId(Context context) {
        if (TextUtils.isEmpty(cachedId)) {
            synchronized (ConfigStore.class) {
                if (TextUtils.isEmpty(cachedId)) {
                    cachedId = "";
                    if (cachedId == null || cachedId.length() == 0) {
                        DeviceIdProviderSelector.initProvider(context, new AdEventMarker() {
                        });
                    }
                }
            }
        }
        // Callers never receive null: a null cache is turned into the empty string before
        // returning.
        if (cachedId == null) {
            cachedId = "";
        }
        return cachedId;
    }

}
