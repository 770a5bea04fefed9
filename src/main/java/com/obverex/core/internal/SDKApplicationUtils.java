package com.obverex.core.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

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

    /** Told how long the app was in the foreground each time it leaves it. */
    public interface ExitListener {
        void onExit(long duration);
    }

    public void registerApplicationCycle(ExitListener listener) {
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            private long foregroundSince;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    foregroundSince = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    listener.onExit(System.currentTimeMillis() - foregroundSince);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
