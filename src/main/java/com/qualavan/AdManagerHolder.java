package com.qualavan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Reads the device and app facts that requests carry. Values the system withholds come back empty.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return SdkManager.getInstance().getContext();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static PackageManager getPackageManager() {
        return context().getPackageManager();
    }

    public static ConnectionInfo getConnectionInfo() {
        return new ConnectionInfo();
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public Locale getLocale() {
        return context().getResources().getConfiguration().locale;
    }

    public int getDisplayOrientation() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's advertising id (OAID) once read, else the Android id. */
    public String getDeviceId() {
        String aid = AidManager.getAid();
        return aid == null || aid.isEmpty() ? getAndroidId() : aid;
    }

    /** IMEI and IMSI are not readable by apps on current Android versions. */
    public String getImei(int slot) {
        return "";
    }

    public String getSubscriberId() {
        return "";
    }

    public String getMacAddress() {
        return getConnectionInfo().getWifiMac();
    }

    public Location getLocation() {
        return getConnectionInfo().getLocation();
    }

    /** The Wi-Fi connection and the host-given location. */
    public static class ConnectionInfo {
        private WifiInfo wifi() {
            try {
                WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                return wm == null ? null : wm.getConnectionInfo();
            } catch (Exception e) {
                return null;
            }
        }

        public String getWifiId() {
            WifiInfo info = wifi();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        }

        public String getWifiMac() {
            WifiInfo info = wifi();
            return info == null || info.getBSSID() == null ? "" : info.getBSSID();
        }

        public Location getLocation() {
            Object location = SdkManager.getInstance().getSettings().get("Location");
            return location instanceof Location ? (Location) location : null;
        }
    }
}
