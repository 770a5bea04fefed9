/*
 * Thin wrapper that forwards package lookups to the PackageManager of the context it was built
 * with.
 */
package app.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoReader {
    public final Context context;

    public PackageInfoReader(Context context) {
        this.context = context;
    }

    /**
     * Each lookup throws NameNotFoundException when the package is not installed or not visible;
     * flag is passed through unchanged.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flag);
    }

    public PackageInfo getPackageInfo(String packageName, int flag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flag);
    }

    public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Fetches ApplicationInfo with flags 0 before asking for its label, so an unknown package
        // fails before any label lookup.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }
}
