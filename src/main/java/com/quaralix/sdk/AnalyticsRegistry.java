package com.quaralix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 应用前后台与Activity状态的监听中心：注册到Application后，按启动的Activity数判断前后台并通知监听者
 */
public final class AnalyticsRegistry {
    private static final CopyOnWriteArraySet<AppStateCallback> CALLBACKS = new CopyOnWriteArraySet<>();
    private static Application registeredApp;
    private static int startedCount;
    private static boolean foreground;
    private static WeakReference<Activity> topActivity;

    public interface AppStateCallback {
        void onAppBackground();

        void onAppForeground();
    }

    /**
     * Also hears single activities being resumed, paused and destroyed.
     */
    public abstract static class AppStateListener implements AppStateCallback {
        @Override
        public void onAppBackground() {
        }

        @Override
        public void onAppForeground() {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Registers with the application once; with assumeForeground the app counts as in front until
     * the first activity stops.
     */
    public static synchronized void init(Context context, boolean assumeForeground) {
        Application application = context != null ? (Application) context.getApplicationContext() : null;
        if (application == null || application == registeredApp) {
            return;
        }
        registeredApp = application;
        foreground = assumeForeground;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (!foreground) {
                    foreground = true;
                    for (AppStateCallback callback : CALLBACKS) {
                        callback.onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                for (AppStateCallback callback : CALLBACKS) {
                    if (callback instanceof AppStateListener) {
                        ((AppStateListener) callback).onActivityResumed(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (AppStateCallback callback : CALLBACKS) {
                    if (callback instanceof AppStateListener) {
                        ((AppStateListener) callback).onActivityPaused(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(startedCount - 1, 0);
                if (startedCount == 0 && foreground) {
                    foreground = false;
                    for (AppStateCallback callback : CALLBACKS) {
                        callback.onAppBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (AppStateCallback callback : CALLBACKS) {
                    if (callback instanceof AppStateListener) {
                        ((AppStateListener) callback).onActivityDestroyed(activity);
                    }
                }
            }
        });
    }

    public static void register(Context context, AppStateCallback callback) {
        init(context, true);
        if (callback != null) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregister(AppStateCallback callback) {
        if (callback != null) {
            CALLBACKS.remove(callback);
        }
    }

    public static Activity getTopActivity() {
        Activity activity = topActivity != null ? topActivity.get() : null;
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
