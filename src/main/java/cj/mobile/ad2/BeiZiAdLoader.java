/*
 * Loads splash, interstitial and native-express ads through the BeiZi SDK and turns each outcome
 * into calls on a shared AdCallback. Every load method stores the callback, slot id and context in
 * fields and reports the load. It then arms a 3000 ms timeout on timeoutHandler and starts the SDK
 * request. The finished flag is shared by the timeout and all SDK load callbacks, so only the
 * first of success, failure or timeout reaches the AdCallback for a load. Show, click and close
 * events go to the per-format CJ listener instead, and the load callbacks read the values set by
 * setEcpm, setBidding and setLossRate.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJSplashListener;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.SplashAd;

public class BeiZiAdLoader {
    public Context context;
    /**
     * Native view received in a successful native onAdLoaded; getView returns it and the native CJ
     * listener callbacks pass it on.
     */
    public View adView;
    public String adType;
    public String slotId;
    /**
     * When true, the SDK's own eCPM is checked against ecpm as a floor and then replaces it.
     */
    public boolean bidding;
    /**
     * Floor price before a load; after a successful load it holds the discounted price given to
     * onSuccess and to the show and click reports.
     */
    public int ecpm;
    /**
     * Discount in parts per 10000 applied to ecpm after a load, so 2000 removes 20%.
     */
    public int lossRate;
    /**
     * Receives onSuccess or onError for the current load; the timeout handler reports through this
     * same field.
     */
    public cj.mobile.common.AdCallback listener;
    /**
     * Set by whichever of timeout, load success or load failure arrives first, so the later ones
     * return without reporting.
     */
    public boolean finished;
    public SplashAd splashAd;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    // 加载超时一定时间后回调超时方法
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String adPosId = (String) msg.obj;
            // The message carries the adPosId of the load that armed it; if the SDK already
            // answered, the timeout is ignored, and otherwise it claims finished so a late SDK
            // result is dropped.
            if (finished) {
                return;
            }
            finished = true;
            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "----timeOut");
            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "timeOut");
            if (listener != null) {
                listener.onError("as", adPosId);
            }
        }
    };

    public View getView() {
        return adView;
    }

    /**
     * The setters return this so they can be chained before a load call.
     */
    public BeiZiAdLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public void destroy() {

    }

    public BeiZiAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public BeiZiAdLoader setLossRate(int lossRate) {
        this.lossRate = lossRate;
        return this;
    }

    /**
     * 初始化SDK
     */
    public void initSdk(final Context context, final String appId) {
        // Init is queued on the shared AppConfig.executor, so initSdk returns at once and the SDK
        // is set up off the calling thread.
        cj.mobile.common.AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // The assignment stores appId in AppConfig.placementId and passes the same value
                // to init.
                BeiZis.init(context, AppConfig.placementId = appId);
                AppConfig.adFailCount = 1;
                // Personalised ads are turned off while AppConfig.isDownloading is true.
                BeiZis.setSupportPersonalized(!AppConfig.isDownloading);
                long end = System.currentTimeMillis();
                // Logs the SDK version and the milliseconds spent on init and the two settings
                // above.
                cj.mobile.common.AdLogger.log("init-as", "version-" + BeiZis.getSdkVersion() + ":" + (end - start));
            }
        });
    }

    /**
     * 开屏广告加载
     */
    public void loadSplash(final Context context, final String appId, final String slotId, final String adPosId, int containerWidth, int containerHeight, final CJSplashListener listener, cj.mobile.common.AdCallback customAdListener) {
        // The AdCallback goes into the field the timeout uses; the CJSplashListener parameter is
        // only captured by the SDK callbacks below.
        this.listener = customAdListener;
        this.slotId = slotId;
        this.context = context;
        adType = "splash";
        String loadType = adType + "-load";
        // In bidding mode the log tag gains a suffix, giving splash-load-bidding.
        if (bidding) {
            loadType = loadType + "-bidding";
        }
        cj.mobile.common.AdLogger.log(loadType, "as-" + adPosId);
        cj.mobile.common.AdReporter.reportLoad("as", adPosId, slotId);
        // A null context ends the load at once through onError, before any timeout is armed.
        if (this.context == null) {
            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "context=null");
            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-context=null");
            if (customAdListener != null) {
                customAdListener.onError("as", adPosId);
            }
            return;
        }
        // Splash loading only runs when AppConfig.isAutoRefresh is on; otherwise it fails at once
        // with the "shake=false,off" reason.
        if (AppConfig.isAutoRefresh) {
            // Clears a timeout still pending from an earlier load on this loader so it cannot fail
            // the new one; finished is then reset for the new attempt.
            timeoutHandler.removeCallbacksAndMessages(null);
            finished = false;
            Message message = new Message();
            message.obj = adPosId;
            timeoutHandler.sendMessageDelayed(message, 3000L);
            splashAd = new SplashAd(context, null, adPosId, new AdListener() {
                @Override
                public void onAdFailedToLoad(int code) {
                    // A failure only counts when neither the timeout nor a load result came first.
                    if (finished) {
                        return;
                    }
                    finished = true;
                    cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + code);
                    cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, code);
                    if (customAdListener != null) {
                        customAdListener.onError("as", adPosId);
                    }
                }

                @Override
                public void onAdTick(long millisLeft) {

                }

                @Override
                public void onAdClicked() {
                    // Click and show reports use the ecpm already discounted on load, and these
                    // events do not check finished.
                    cj.mobile.common.AdReporter.reportClick(context, appId, "as", adPosId, ecpm, lossRate, "", slotId);
                    // 广告点击回调
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    // 广告关闭回调
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (finished) {
                        return;
                    }
                    finished = true;
                    // Reports AD=null if the splashAd field is not set when the load callback
                    // fires.
                    if (splashAd == null) {
                        cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "AD=null");
                        cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-AD=null");
                        if (customAdListener != null) {
                            customAdListener.onError("as", adPosId);
                        }
                        return;
                    }
                    // A bid below the floor rejects the ad: with a floor of 300, an SDK eCPM of
                    // 250 gives onError, while 400 replaces ecpm with 400.
                    if (bidding) {
                        if (splashAd.getECPM() < ecpm) {
                            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "bidding-eCpm<后台设定");
                            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + splashAd.getECPM() + "-bidding-eCpm<后台设定");
                            if (customAdListener != null) {
                                customAdListener.onError("as", adPosId);
                            }
                            return;
                        }
                        ecpm = splashAd.getECPM();
                    }
                    // Applies lossRate in parts per 10000 and truncates, so ecpm 400 with lossRate
                    // 1500 becomes 400 * 0.85 = 340; the result overwrites ecpm and is what
                    // onSuccess receives.
                    ecpm = (int) (ecpm * ((10000 - lossRate) / (double) 10000));
                    cj.mobile.common.AdReporter.reportLoaded("as", ecpm, lossRate, adPosId, slotId, "", "");
                    if (customAdListener != null) {
                        customAdListener.onSuccess("as", adPosId, ecpm);
                    }
                }

                @Override
                public void onAdShown() {
                    cj.mobile.common.AdReporter.reportShow(context, appId, "as", adPosId, ecpm, lossRate, "", slotId, "", "", "");
                    // 广告曝光回调
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }, 3000L);
            // Container width and height are converted with SignUtil.convertSize before being
            // passed to loadAd.
            splashAd.loadAd(SignUtil.convertSize(context, containerWidth), SignUtil.convertSize(context, containerHeight));
        } else {
            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "shake=false,off");
            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-shake=false,off");
            if (customAdListener != null) {
                customAdListener.onError("as", adPosId);
            }
        }
    }

    /**
     * Does nothing until a splash load has created splashAd; it does not check whether that load
     * succeeded.
     */
    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    /**
     * 插屏广告加载
     */
    public void loadInterstitial(final Context context, final String appId, final String adPosId, final String slotId, final CJInterstitialListener listener, cj.mobile.common.AdCallback customAdListener) {
        // Same flow as loadSplash but without the AppConfig.isAutoRefresh gate: record fields,
        // report, arm the timeout, then start the load.
        this.listener = customAdListener;
        this.slotId = slotId;
        this.context = context;
        adType = "interstitial";
        String loadType = adType + "-load";
        if (bidding) {
            loadType = loadType + "-bidding";
        }
        cj.mobile.common.AdLogger.log(loadType, "as-" + adPosId);
        cj.mobile.common.AdReporter.reportLoad("as", adPosId, slotId);
        if (this.context == null) {
            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "context=null");
            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-context=null");
            if (customAdListener != null) {
                customAdListener.onError("as", adPosId);
            }
            return;
        }
        // Drops a stale timeout from an earlier load before arming a new 3000 ms one.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = adPosId;
        timeoutHandler.sendMessageDelayed(message, 3000L);
        interstitialAd = new InterstitialAd(context, adPosId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if (finished) {
                    return;
                }
                finished = true;
                if (interstitialAd == null) {
                    cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "AD=null");
                    cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-AD=null");
                    if (customAdListener != null) {
                        customAdListener.onError("as", adPosId);
                    }
                    return;
                }
                // Same floor check and lossRate discount as the splash path.
                if (bidding) {
                    if (interstitialAd.getECPM() < ecpm) {
                        cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + interstitialAd.getECPM() + "-bidding-eCpm<后台设定");
                        if (customAdListener != null) {
                            customAdListener.onError("as", adPosId);
                        }
                        return;
                    }
                    ecpm = interstitialAd.getECPM();
                }
                ecpm = (int) (ecpm * ((10000 - lossRate) / (double) 10000));
                cj.mobile.common.AdReporter.reportLoaded("as", ecpm, lossRate, adPosId, slotId, "", "");
                if (customAdListener != null) {
                    customAdListener.onSuccess("as", adPosId, ecpm);
                }
            }

            @Override
            public void onAdFailed(int code) {
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + code);
                cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, code);
                if (customAdListener != null) {
                    customAdListener.onError("as", adPosId);
                }
            }

            @Override
            public void onAdShown() {
                cj.mobile.common.AdReporter.reportShow(context, appId, "as", adPosId, ecpm, lossRate, "", slotId, "", "", "");
                // 广告曝光回调
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClosed() {
                // 广告关闭回调
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, "as", adPosId, ecpm, lossRate, "", slotId);
                // 广告点击回调
                if (listener != null) {
                    listener.onClick();
                }
            }
        }, 3000L);
        // The load starts only after the listener is attached; showInterstitial displays the ad
        // afterwards.
        interstitialAd.loadAd();
    }

    /**
     * Needs an Activity and does nothing if no interstitial load has been started.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    /**
     * 原生模板广告加载
     */
    public void loadNativeExpress(final Context context, final String appId, final String slotId, final String adPosId, int width, int height, final CJNativeExpressListener listener, cj.mobile.common.AdCallback customAdListener) {
        // Same load flow again; on success the SDK's view is also kept in adView for getView and
        // for the CJ listener's callbacks.
        this.listener = customAdListener;
        this.slotId = slotId;
        this.context = context;
        adType = "nativeExpress";
        String loadType = adType + "-load";
        if (bidding) {
            loadType = loadType + "-bidding";
        }
        cj.mobile.common.AdLogger.log(loadType, "as-" + adPosId);
        cj.mobile.common.AdReporter.reportLoad("as", adPosId, slotId);
        if (this.context == null) {
            cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "context=null");
            cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-context=null");
            if (customAdListener != null) {
                customAdListener.onError("as", adPosId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message message = new Message();
        message.obj = adPosId;
        timeoutHandler.sendMessageDelayed(message, 3000L);
        nativeAd = new NativeAd(context, adPosId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                if (finished) {
                    return;
                }
                finished = true;
                if (nativeAd == null) {
                    cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "AD=null");
                    cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-AD=null");
                    if (customAdListener != null) {
                        customAdListener.onError("as", adPosId);
                    }
                    return;
                }
                if (bidding) {
                    if (nativeAd.getECPM() < ecpm) {
                        cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + nativeAd.getECPM() + "-bidding-eCpm<后台设定");
                        if (customAdListener != null) {
                            customAdListener.onError("as", adPosId);
                        }
                        return;
                    }
                    ecpm = nativeAd.getECPM();
                }
                // adView is set only after the floor check passes, so a rejected bid leaves any
                // earlier view in place.
                adView = view;
                ecpm = (int) (ecpm * ((10000 - lossRate) / (double) 10000));
                cj.mobile.common.AdReporter.reportLoaded("as", ecpm, lossRate, adPosId, slotId, "", "");
                if (customAdListener != null) {
                    customAdListener.onSuccess("as", adPosId, ecpm);
                }
            }

            @Override
            public void onAdFailed(int code) {
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdLogger.log(adType, "as-" + adPosId + "-" + code);
                cj.mobile.common.AdReporter.reportError("as", adPosId, slotId, code);
                if (customAdListener != null) {
                    customAdListener.onError("as", adPosId);
                }
            }

            @Override
            public void onAdShown() {
                cj.mobile.common.AdReporter.reportShow(context, appId, "as", adPosId, ecpm, lossRate, "", slotId, "", "", "");
                // 广告曝光回调

                if (listener != null) {
                    // Show, close and click pass the stored adView to the CJ listener, while the
                    // onAdClosed(View) overload below forwards the view the SDK supplies.
                    listener.onShow(adView);
                }
            }

            @Override
            public void onAdClosed() {
                // 广告关闭回调
                if (listener != null) {
                    listener.onClose(adView);
                }
            }

            @Override
            public void onAdClosed(View view) {
                // 广告关闭回调
                if (listener != null) {
                    listener.onClose(view);
                }
            }

            @Override
            public void onAdClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, "as", adPosId, ecpm, lossRate, "", slotId);
                // 广告点击回调
                if (listener != null) {
                    listener.onClick(adView);
                }
            }
        }, 3000L, 1);
        // Only the width goes through SignUtil.convertSize; the height argument is 0.0F.
        nativeAd.loadAd(SignUtil.convertSize(context, width), 0.0F);
    }
}
