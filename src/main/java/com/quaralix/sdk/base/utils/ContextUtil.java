package com.quaralix.sdk.base.utils;

import android.content.Context;
import android.view.View;

import com.quaralix.sdk.Logger;

/**
 * SDK持有的应用上下文
 */
public final class ContextUtil {
    private static volatile Context appContext;

    public static void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The given context, or the SDK's application context when it is null.
     */
    public static Context getContext(Context context) {
        return context != null ? context : appContext;
    }

    public static Context getContext(View view) {
        return view != null ? view.getContext() : appContext;
    }

    public static Context getApplication(Context context) {
        Context ctx = getContext(context);
        return ctx != null ? ctx.getApplicationContext() : null;
    }

    /**
     * The test environment is used when the runtime switch for this app id is on.
     */
    public static boolean isTestMode() {
        return Logger.envRuntimeEnabled;
    }
}
