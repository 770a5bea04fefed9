/*
 * Hands out one process-wide PackageInfoReader, created lazily under the provider's lock on first
 * request.
 */
package app.pkg;

import android.content.Context;

public class PackageInfoProvider {
    public static PackageInfoProvider instance = new PackageInfoProvider();
    public PackageInfoReader reader = null;

    public static PackageInfoReader getReader(Context context) {
        return instance.ensureReader(context);
    }

    public final synchronized PackageInfoReader ensureReader(Context context) {
        if (reader == null) {
            // Prefers the application context so the reader does not hold a short-lived component;
            // contexts passed on later calls are ignored once the reader exists.
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            reader = new PackageInfoReader(applicationContext);
        }
        return reader;
    }
}
