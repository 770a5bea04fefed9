package cj.mobile.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The device ids the networks may ask for, each only where the device gives it to the app. */
public class DeviceIdUtil {
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** No OAID provider is bundled, so there is none to give. */
    public static String getOaid(Context context) {
        return "";
    }

    /** Apps cannot read the IMEI since Android 10. */
    public static String getImei(Context context) {
        return "";
    }
}
