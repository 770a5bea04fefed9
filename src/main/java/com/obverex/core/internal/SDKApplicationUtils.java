package com.obverex.core.internal;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context that the SDK's caches, files and dialogs use.
 */
public final class SDKApplicationUtils {
    private static final SDKApplicationUtils instance = new SDKApplicationUtils();
    private Context context;

    public static SDKApplicationUtils getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return (Application) context;
    }
}
