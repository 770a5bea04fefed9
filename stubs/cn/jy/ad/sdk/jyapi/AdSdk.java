/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * splash request with a code id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;

/** The SDK's entry: started once with the app id, then hands out its ad manager. */
public class AdSdk {
    static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInit() {
        return appId != null && !appId.isEmpty();
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public JyAdNative createAdNative(Context context) {
            return new JyAdNative(context);
        }
    }
}
