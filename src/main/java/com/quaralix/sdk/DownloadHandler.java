package com.quaralix.sdk;

import android.content.Context;

/**
 * Marks an ad runtime task that handles an app download (such tasks run no deeplink check).
 */
public interface DownloadHandler {
    /**
     * Download preloading needs the SDK's download manager, which is not in the build, so
     * nothing is fetched ahead.
     */
    static void preload(Context context, AdProxyImpl proxy, boolean wifiOnly) {
    }
}
