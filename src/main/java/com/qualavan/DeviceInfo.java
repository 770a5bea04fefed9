package com.qualavan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qualavan.base.models.rtb.App;
import com.qualavan.base.models.rtb.Device;
import com.qualavan.base.models.rtb.Geo;
import com.qualavan.base.models.rtb.User;

/**
 * The app, device and user parts of a bid request, and the device facts that reports carry.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    private static Context context() {
        return SdkManager.getInstance().getContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static App.AppBuilder appBuilder() {
        AdManagerHolder holder = AdManagerHolder.getInstance();
        ApplicationInfo info = context().getApplicationInfo();
        return new App.AppBuilder()
                .setId(SdkManager.getInstance().getAppId())
                .setBundle(holder.getPackageName())
                .setName(String.valueOf(context().getPackageManager().getApplicationLabel(info)))
                .setVer(holder.getAppVersion());
    }

    public static Device.DeviceBuilder deviceBuilder(DeviceContext device) {
        Device.DeviceBuilder builder = new Device.DeviceBuilder()
                .setUa(NetworkManager.getUserAgent())
                .setOs("android")
                .setOsv(Build.VERSION.RELEASE)
                .setMake(Build.MANUFACTURER)
                .setModel(Build.MODEL)
                .setW(getWidth())
                .setH(getHeight())
                .setConnectionType(NetworkUtils.isWifiConnected() ? 2 : NetworkUtils.isMobileConnected() ? 3 : 0);
        if (device != null) {
            builder.setIfa(device.getAndroidId()).setMac(device.getMacAddress());
            if (device.getLocation() != null) {
                builder.setGeo(new Geo((float) device.getLocation().getLatitude(), (float) device.getLocation().getLongitude()));
            }
        }
        return builder;
    }

    public static User.UserBuilder userBuilder() {
        return new User.UserBuilder().setId(AdManagerHolder.getInstance().getDeviceId());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "pad" on large screens, else "phone". */
    public static String getType() {
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static String getScreenAngle() {
        return String.valueOf(context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static String getResolution() {
        return getWidth() + "*" + getHeight();
    }
}
