/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * splash request with a code id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jy.ad.sdk.model.AdCode;

/** Loads ads for one context; each answer comes on the main thread. */
public class JyAdNative {
    public interface SplashAdLoadListener {
        void onError(int code, String msg);

        void onSplashAdLoad(JySplash splash);
    }

    private Context context;

    JyAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdCode adCode, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                return;
            }
            if (!AdSdk.isInit()) {
                listener.onError(40001, "sdk not init");
            } else if (adCode.getCodeId() == null || adCode.getCodeId().isEmpty()) {
                listener.onError(40002, "code id is empty");
            } else {
                listener.onSplashAdLoad(new JySplash(context));
            }
        });
    }

    public void destroy() {
        context = null;
    }
}
