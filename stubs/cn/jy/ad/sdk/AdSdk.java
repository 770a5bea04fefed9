/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk;

import android.content.Context;

import cn.jy.ad.sdk.jycfg.ctr.CustomController;
import cn.jy.ad.sdk.jyinter.JyAdNative;

/** The SDK's entry in its newer API: started with the media id and the app's privacy switches. */
public class AdSdk {
    static CustomController controller;

    public static void init(Context context, String mediaId, CustomController customController) {
        controller = customController;
        cn.jy.ad.sdk.jyapi.AdSdk.init(context, mediaId);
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
