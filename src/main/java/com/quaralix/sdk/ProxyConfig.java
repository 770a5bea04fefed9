package com.quaralix.sdk;

import android.content.Context;

/**
 * The media proxy's view of the app: its application context.
 */
public final class ProxyConfig extends TaskRunner {
    public final Context context;

    public ProxyConfig(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }
}
