package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJSplashListener;

import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashView;

/**
 * Load results of a Huawei splash, sharing the loader's finished flag with its 3000 ms timeout;
 * the show and click of the loaded ad go to the host listener and are reported.
 */
public class HuaweiSplashAdListener implements SplashAd.SplashAdLoadListener {
    public final HuaweiSplashLoader outer;
    public final String adPosId;
    public final String slotId;
    public final AdCallback callback;
    public final Context context;
    public final String appId;
    public final CJSplashListener listener;

    public HuaweiSplashAdListener(HuaweiSplashLoader outer, String adPosId, String slotId, AdCallback callback, Context context, String appId, CJSplashListener listener) {
        this.outer = outer;
        this.adPosId = adPosId;
        this.slotId = slotId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(SplashView view) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        outer.splashView = view;
        outer.ecpm = (int) (outer.ecpm * ((10000 - outer.lossRate) / 10000.0));
        AdReporter.reportLoad("hw", outer.ecpm, outer.lossRate, adPosId, slotId, "", "");
        if (callback != null) {
            callback.onSuccess("hw", adPosId, outer.ecpm);
        }
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (outer.finished) {
            return;
        }
        outer.finished = true;
        AdReporter.reportError("hw", adPosId, slotId, code);
        AdLogger.log(outer.adType, "hw-" + adPosId + "-" + code);
        if (callback != null) {
            callback.onError("hw", adPosId);
        }
    }

    @Override
    public void onAdShowed() {
        AdReporter.reportShow(context, appId, "hw", adPosId, outer.ecpm, outer.lossRate, "", slotId, "", "", "");
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(context, appId, "hw", adPosId, outer.ecpm, outer.lossRate, "", slotId);
        if (listener != null) {
            listener.onClick();
        }
    }
}
