package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * App and device facts that the bid sources put into their reports. Identifiers this app can't
 * read (IMEI, OAID) are empty.
 */
public final class CacheMediaPlayerHelper {
    private CacheMediaPlayerHelper() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return "";
    }

    public static String getContextInfo(Context context) {
        return getOaid(context);
    }

    public static String reportInfo(Context context) {
        return getOaid(context);
    }

    @SuppressLint("HardwareIds")
    public static String getContextExtra(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String reportExtra(Context context) {
        return getContextExtra(context);
    }
}
