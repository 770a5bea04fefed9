/*
 * Reports whether the app runs as an instant app, caching the answer per application context in
 * static fields guarded by the class lock.
 */
package app.pkg;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/*
即时应用检查器
*/
public abstract class InstantAppChecker {

    public static Context appContext;
    public static Boolean cachedInstantApp;


    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Recomputes when nothing is cached or the application context differs; clearing the cache
        // first means a lookup that throws leaves it empty, so the next call retries.
        if (appContext == null || cachedInstantApp == null || appContext != applicationContext) {
            cachedInstantApp = null;
            if (PlatformVersion.isAtLeastO()) {
                cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    // Before API 26 PackageManager has no instant-app query, so presence of the
                    // instant-apps runtime class on the caller's class loader serves as the
                    // signal.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    cachedInstantApp = Boolean.FALSE;
                }
            }
            appContext = applicationContext;
        }
        return cachedInstantApp;
    }
}
