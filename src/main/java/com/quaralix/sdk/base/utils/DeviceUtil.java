package com.quaralix.sdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.quaralix.sdk.SuccessCallback;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 广告请求上报的设备与应用信息；读不到或无权读取的项给出空值
 */
public final class DeviceUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getPPI(Context context) {
        return getDisplayMetrics(context).densityDpi;
    }

    public static float getPxRatio(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static double getScreenSizeInInch(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        double w = metrics.widthPixels / (double) metrics.xdpi;
        double h = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /**
     * 1 portrait, 2 landscape.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /**
     * 0 unknown, 1 wifi, 2 ethernet, 4 mobile.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 2;
                case ConnectivityManager.TYPE_MOBILE:
                    return 4;
                default:
                    return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The mobile network operator code (MCC+MNC), empty when unknown.
     */
    public static String getOperateType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            return operator != null ? operator : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIP(Context context, boolean canUseWifiState) {
        return findAddress(false);
    }

    public static String getIPv6(Context context) {
        return findAddress(true);
    }

    private static String findAddress(boolean v6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static long getBootTimeNanos() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) * 1000000L;
    }

    public static String getBootMark() {
        return String.valueOf(getBootTimeNanos() / 1000000000L);
    }

    public static long getSystemUpdateTimeNanos(Context context) {
        return Build.TIME * 1000000L;
    }

    public static String getUpdateMark() {
        return String.valueOf(Build.TIME / 1000L);
    }

    /**
     * When the app was first installed, in nanoseconds.
     */
    public static long getDeviceActiveTimeNanos(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.firstInstallTime * 1000000L : 0L;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getCpuFrequency() {
        return 0L;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Device ids that need a privileged permission: not readable by an app, so empty.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    /**
     * No OAID provider is bundled, so there is no id and the callback is not called.
     */
    public static String getOAID(Context context, SuccessCallback callback) {
        return null;
    }

    public static double[] getLocation(Context context) {
        return null;
    }

    public static String getUserAgentWeb() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public static String getUserAgentWebLocal(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            return getUserAgentWeb();
        }
    }
}
