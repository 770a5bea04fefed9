package cj.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;

import cj.mobile.ad2.JuTuiAd;
import cj.mobile.common.AppConfig;

import java.util.List;

/** The SDK's entry: the app (or an adapter) starts it once with its app key. */
public class CJMobileAd {
    public static final String SDK_VERSION = "1.0.0";

    public static void init(Context context, String appKey) {
        AppConfig.sdkVersion = appKey;
        AppConfig.adLimit = context.getResources().getDisplayMetrics().widthPixels;
        AppConfig.isReady = true;
        // The SDK's own network (jt) starts with the SDK.
        new JuTuiAd().initSdk(context, appKey, "");
    }

    /** The installed apps the app chose to share with the networks (PackageInfo), if any. */
    public static List<PackageInfo> appList;

    public static List<PackageInfo> getAppList() {
        return appList;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
