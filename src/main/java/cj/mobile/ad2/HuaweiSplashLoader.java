/*
 * Loads a Huawei splash ad and reports the load outcome to an AdCallback, with a 3000 ms timeout
 * as a fallback. loadSplash stores the callback, slot id and context, arms the timeout on
 * timeoutHandler, builds an AdParam carrying a BiddingParam for the ad position, and starts the
 * load with a HuaweiSplashAdListener that is given this loader. Display events such as dismissal
 * go straight to the CJSplashListener. showSplash places splashView into a container and asks the
 * SDK to show the ad.
 */
package cj.mobile.ad2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJSplashListener;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;

public class HuaweiSplashLoader {

    public Context context;
    public String adType;
    public String adId;
    public String slotId;
    public int ecpm;
    /**
     * Discount in parts per 10000, set through the chained setters before loadSplash like ecpm and
     * bidding.
     */
    public int lossRate;
    public boolean bidding;
    /**
     * Set to true by the timeout when it fires; loadSplash resets it for each new attempt.
     */
    public boolean finished;
    public cj.mobile.common.AdCallback listener;
    public SplashAd hwSplashAd;
    public SplashView splashView;

    // 加载超时一定时间后回调超时方法
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The message carries the adPosId of the load that armed it; if finished is already
            // set, the timeout is ignored.
            String adPosId = (String) msg.obj;
            if (finished) {
                return;
            }
            finished = true;
            cj.mobile.common.AdLogger.log(adType, "hw-" + adPosId + "----timeOut");
            cj.mobile.common.AdReporter.reportError("hw", adPosId, slotId, "timeOut");
            if (listener != null) {
                listener.onError("hw", adPosId);
            }
        }
    };

    public void destroy() {
    }

    public HuaweiSplashLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    /**
     * Runs on the calling thread, unlike the BeiZi init, and then marks AppConfig.adStatusCode as
     * 1.
     */
    public void initSdk(final Context context) {

        HwAds.init(context);
        AppConfig.adStatusCode = 1;
    }

    public HuaweiSplashLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public HuaweiSplashLoader setLossRate(int lossRate) {
        this.lossRate = lossRate;
        return this;
    }

    /**
     * Maps the context's current configuration to a screen orientation: landscape stays landscape,
     * and any other value, including undefined, becomes portrait.
     */
    public final int getOrientation(Context pContext) {
        int orientation = pContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * 开屏广告加载
     */
    public void loadSplash(final Context context, final String appId, final String adPosId, final String slotId, final CJSplashListener listener, cj.mobile.common.AdCallback customAdListener) {
        this.listener = customAdListener;
        this.slotId = slotId;
        this.context = context;
        adType = "splash";
        String loadType = adType + "-load";
        if (bidding) {
            loadType = loadType + "-bidding";
        }
        cj.mobile.common.AdLogger.log(loadType, "hw-" + adPosId);
        cj.mobile.common.AdReporter.reportLoad("hw", adPosId, slotId);
        // A null context fails the load through onError before any timeout is armed.
        if (this.context == null) {
            cj.mobile.common.AdReporter.reportError("hw", adPosId, slotId, "context=null");
            cj.mobile.common.AdLogger.log(adType, "hw-" + adPosId + "-context=null");
            if (customAdListener != null) {
                customAdListener.onError("hw", adPosId);
            }
            return;
        }
        // Cancels a timeout left from an earlier load so it cannot fail this one.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = adPosId;
        timeoutHandler.sendMessageDelayed(message, 3000L);
        AdParam.Builder builder = new AdParam.Builder();
        // The bidding parameters are keyed by adPosId, the same id passed to setAdParam below.
        builder.addBiddingParamMap(adPosId, new BiddingParam());
        hwSplashAd = new SplashAd(this.context);
        hwSplashAd.setAdParam(adPosId, getOrientation(this.context), builder.build());
        hwSplashAd.setAudioFocusType(1);
        // These SDK display callbacks go to the CJSplashListener, and both dismissal and a display
        // error end in onClose.
        hwSplashAd.setSplashListener(new SplashListener() {
            @Override
            public void onAdShowStart() {
                cj.mobile.common.AdLogger.log("splash-hw", "onAdShowStart");
            }

            @Override
            public void onAdDismissed() {
                listener.onClose();
                cj.mobile.common.AdLogger.log("splash-hw", "onAdDismissed");
            }

            @Override
            public void onAdError(int code) {
                listener.onClose();
                cj.mobile.common.AdLogger.log("splash-hw", "onAdError");
            }
        });
        // Load success or failure is handled by HuaweiSplashAdListener, which receives this
        // loader, both ids, both listeners, the context and appId.
        hwSplashAd.loadAd(new HuaweiSplashAdListener(this, adPosId, slotId, customAdListener, context, appId, listener));
    }

    /**
     * Adds splashView to the container at full size (-1 for width and height) before showing;
     * nothing happens unless loadSplash created hwSplashAd.
     */
    public void showSplash(ViewGroup container) {
        if (hwSplashAd != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            container.addView(splashView, layoutParams);
            hwSplashAd.showAd(false);
        }
    }
}
