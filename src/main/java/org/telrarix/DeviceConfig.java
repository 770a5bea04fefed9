package org.telrarix;

import android.content.Context;
import android.os.Build;

import org.telrarix.ad.sdk.MobiCustomInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What an ad request says about the device: package, network, location and identifiers, the last
 * two only where the app's custom info allows them.
 */
public class DeviceConfig {
    private final Context context;
    private final MobiCustomInfo customInfo;

    public DeviceConfig(Context context, MobiCustomInfo customInfo) {
        this.context = context;
        this.customInfo = customInfo != null ? customInfo : new MobiCustomInfo.Builder().build();
    }

    public String getPackageApp() {
        return context.getPackageName();
    }

    public Map<String, Object> getNetworkInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("mac", customInfo.canUseWifiState ? customInfo.macAddress : null);
        return info;
    }

    public Map<String, Object> getGeoInfo() {
        Map<String, Object> info = new HashMap<>();
        if (customInfo.canUseLocation) {
            info.put("lat", customInfo.latitude);
            info.put("lon", customInfo.longitude);
        }
        return info;
    }

    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("oaid", getAndroidOAID());
        info.put("androidId", getAndroidId());
        return info;
    }

    public String getAndroidOAID() {
        return customInfo.oaid == null ? "" : customInfo.oaid;
    }

    public String getAndroidId() {
        return customInfo.canUseAndroidId && customInfo.androidId != null ? customInfo.androidId : "";
    }
}
