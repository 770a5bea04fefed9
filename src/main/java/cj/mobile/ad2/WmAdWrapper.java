/*
 * Wraps the WM SDK ad requests of one wrapper: splash, interstitial, reward video, native express
 * and render-native. It turns their callbacks into AdCallback and CJ listener calls, report calls
 * and log lines. Each load stores its callback, scene and type code, clears callbackDone, arms a 3
 * s timeout on the main-looper handler and starts the SDK request. Whichever of timeout, no-ad or
 * success first sees callbackDone false sets it and reports, and the later ones return. A
 * successful load leaves its discounted price in floorPrice, which the show and click reports
 * reuse. Splash loads first wait on an executor until initSdk sets AppConfig.adPriority.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.appsdkdex.WMCustomPrivateController;
import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.appsdkdex.ads.WMAdNativeExpress;
import cj.mobile.wm.appsdkdex.ads.WMAdNativePot;
import cj.mobile.wm.appsdkdex.ads.WMAdRewardVideo;
import cj.mobile.wm.appsdkdex.ads.WMAdSplashad;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.nativepot.AdBaseInfo;
import cj.mobile.wm.common.nativepot.NativeWMResponse;
import cj.mobile.wm.common.nativepot.WMVideoListener;
import cj.mobile.wm.common.nativepot.WMVideoOption;
import cj.mobile.wm.common.utils.DeviceIdentifierHelper;

import java.util.List;
import java.util.Map;

/**
 * WM 平台广告封装。
 */
public class WmAdWrapper {
    /**
     * Scene id of the most recent load. The timeout handler reports errors under it.
     */
    public String sceneId;
    /**
     * Log tag of the most recent load, such as "reward". It is also the prefix of the "<tag>-load"
     * log line.
     */
    public String adTypeName;
    /**
     * When true, a load fails if the SDK eCPM is below floorPrice, and a passing load prices from
     * that eCPM instead of configuredFloor. It also gates sendWinNotification.
     */
    public boolean bidding;
    /**
     * Callback of the most recent load. Each load sets it before any check, so the timeout handler
     * reports to that load's callback.
     */
    public cj.mobile.common.AdCallback listener;
    public String userId;
    public String extraInfo;
    public String platform = "wm";
    /**
     * Discount in ten-thousandths. A price becomes base × (10000 − discount) / 10000, so a
     * discount of 1000 takes 10 % off and 0 leaves the base unchanged.
     */
    public int discount;
    /**
     * Chooses which path sends the signed reward report. When true, RewardReportRunnable sends it
     * after exposure. When false, onRewarded sends it directly.
     */
    public boolean serverReward;
    /**
     * Read only by loadSplashAd, which passes it to the splash slot builder. It stays 0 unless
     * setCountDownDuration is called.
     */
    public int countDownDuration = 0;
    /**
     * Working price. setFloorPrice sets it. Bidding loads compare the SDK eCPM against it, and
     * each successful load overwrites it with the discounted price that the later show and click
     * reports use.
     */
    public int floorPrice;
    /**
     * The floor setFloorPrice was given: a non-bidding load discounts this, not the last price.
     */
    public int configuredFloor;
    /**
     * The inverse of this flag goes to setMuted on interstitial, reward, native-express and
     * render-native slots, and to setSilence for native video.
     */
    public boolean soundEnabled = true;
    /**
     * Single-result latch for the current load. Each success, no-ad, failure and timeout path
     * returns at once if it is true, and otherwise sets it before reporting. The load methods
     * reset it to false.
     */
    public boolean callbackDone;
    /**
     * Set only by the timeout handler, together with callbackDone.
     */
    public boolean loadedFlag;
    /**
     * Type code of the most recent load. sendWinNotification uses it to pick which ad object to
     * notify.
     */
    public int adTypeCode;
    /**
     * Creative id, title, description and material URLs start empty. They are overwritten only by
     * non-null values from the loaded ad, so a load that lacks one keeps the previous load's
     * value.
     */
    public String crid = "";
    public String adTitle = "";
    public String adDesc = "";
    public String materialUrls = "";
    /**
     * Rendered native-express view. It is handed back to the listener on show, click and close.
     */
    public View adView;
    public WMAdSplashad splashAd;
    public WMAdInterstitial interstitialAd;
    public WMAdRewardVideo rewardVideoAd;
    public WMAdNativeExpress nativeExpressAd;
    public WMAdNativePot nativePotAd;
    public RenderAdInfo renderAdInfo = new RenderAdInfo();
    /**
     * Render-native response. buildNativeView and bindVideoView dereference it, so a render-native
     * load must have delivered one first.
     */
    public NativeWMResponse nativeResponse;
    /**
     * Bound to the main looper, so timeouts, the posted splash load and the delayed splash destroy
     * all run on the main thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with what 111 are ignored. Timeout messages use the default what of 0 and
            // carry the slot id in obj.
            if (msg.what == 111) {
                return;
            }
            String msgSlot = (String) msg.obj;
            // A load that already reported a result makes the pending timeout a no-op. The message
            // is removed when a later load on this wrapper arms its own timeout.
            if (callbackDone) {
                return;
            }
            // Marks the load finished before reporting, so an SDK callback that arrives late sees
            // callbackDone and returns.
            loadedFlag = true;
            callbackDone = true;
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + msgSlot + "----timeOut");
            cj.mobile.common.AdReporter.reportError(platform, msgSlot, sceneId, "timeOut");
            // Reports through the listener field, which holds the callback of the most recent
            // load, not necessarily the one that armed this message.
            if (listener != null) {
                listener.onError(platform, msgSlot);
            }
        }
    };

    /**
     * Slot-id object of the last timeout armed through clearStaleTimeout. removeMessages matches
     * obj by reference, so the very String placed in the message is the one kept here.
     */
    private Object lastTimeoutSlot;

    /**
     * Removes the pending timeout (what 0) whose obj is the previously stored slot id, then
     * remembers posId. For example, two reward loads on the same slot in a row cancel the first
     * timeout before the second is armed.
     */
    private void clearStaleTimeout(String posId) {
        if (lastTimeoutSlot != null) {
            timeoutHandler.removeMessages(0, lastTimeoutSlot);
        }
        lastTimeoutSlot = posId;
    }

    /**
     * Notifies the ad that matches adTypeCode that it won the bid, and does nothing for
     * non-bidding loads. Render-native loads set adTypeCode to NATIVE_POT, so they notify
     * nativePotAd.
     */
    public void sendWinNotification() {
        if (!bidding) {
            return;
        }
        if (adTypeCode == cj.mobile.common.AdType.REWARD) {
            if (rewardVideoAd != null) {
                // The info argument is passed as null. A missing ad object is skipped without any
                // report.
                rewardVideoAd.sendWinNotificationWithInfo(null);
            }
            return;
        }
        if (adTypeCode == cj.mobile.common.AdType.SPLASH) {
            if (splashAd != null) {
                splashAd.sendWinNotificationWithInfo(null);
            }
            return;
        }
        if (adTypeCode == cj.mobile.common.AdType.INTERSTITIAL) {
            if (interstitialAd != null) {
                interstitialAd.sendWinNotificationWithInfo(null);
            }
            return;
        }
        if (adTypeCode == cj.mobile.common.AdType.NATIVE_EXPRESS) {
            if (nativeExpressAd != null) {
                nativeExpressAd.sendWinNotificationWithInfo(null);
            }
            return;
        }
        // Render-native loads are notified here because loadRenderNativeAd stores NATIVE_POT as
        // the type code.
        if (adTypeCode == cj.mobile.common.AdType.NATIVE_POT && nativePotAd != null) {
            nativePotAd.sendWinNotificationWithInfo(null);
        }
    }

    /**
     * The user id and extra info feed the show, click and reward reports. A null or empty uid
     * disables both signed reward-report paths.
     */
    public WmAdWrapper setUserInfo(String uid, String info) {
        this.userId = uid;
        this.extraInfo = info;
        return this;
    }

    /**
     * Like the other setters here, it returns this so calls can be chained.
     */
    public WmAdWrapper setCountDownDuration(int seconds) {
        this.countDownDuration = seconds;
        return this;
    }

    public WmAdWrapper setSoundEnabled(boolean enable) {
        this.soundEnabled = enable;
        return this;
    }

    /**
     * Read by the reward listener on exposure and on reward; see the serverReward field.
     */
    public WmAdWrapper setServerReward(boolean r) {
        this.serverReward = r;
        return this;
    }

    /**
     * The posted task destroys whatever splashAd refers to one second later, on the main thread.
     * If splashAd is null at that moment, it does nothing.
     */
    public void destroySplashAd() {
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                }
            }
        }, 1000L);
    }

    /**
     * The destroy methods act immediately, skip a null ad and leave the field pointing at the
     * destroyed object.
     */
    public void destroyRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void destroyNativeExpressAd() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    public void destroyNativePotAd() {
        if (nativePotAd != null) {
            nativePotAd.destroy();
        }
    }

    /**
     * The callbacks set AppConfig.adPriority to 1 on success and to 2 on failure. The splash load
     * polls while it is 0 and fails fast when it is 2.
     */
    public void initSdk(final Context context, String key, final String token) {
        // Start time for the elapsed milliseconds that both init callbacks log.
        final long startTime = System.currentTimeMillis();
        // enablePersonalized and enableSensor take the AppConfig values as they are now. The
        // private controller's answers below read their AppConfig flags each time the SDK asks.
        new WMAdSdk.Builder()
        .setToken(token)
        .setkey(key)
        .enablePersonalized(!cj.mobile.common.AppConfig.isDownloading)
        .enableSensor(cj.mobile.common.AppConfig.isAutoRefresh)
        .setPrivateController(new WMCustomPrivateController() {
            @Override
            public boolean isCanUseLocation() {
                return !cj.mobile.common.AppConfig.isReleaseBuild;
            }
            @Override
            public boolean isCanUseOaid() {
                return cj.mobile.common.AppConfig.isCacheEnabled;
            }
            @Override
            public String getDevOaid() {
                // Returns AppConfig.devOaid as it is, including null.
                return cj.mobile.common.AppConfig.devOaid;
            }
            @Override
            public boolean isCanUseBootId() {
                return !cj.mobile.common.AppConfig.isReleaseBuild;
            }
            @Override
            public boolean isCanUsePhoneState() {
                return !cj.mobile.common.AppConfig.isReleaseBuild;
            }
            @Override
            public boolean isCanUseAppList() {
                return cj.mobile.common.AppConfig.isStatEnabled;
            }
            @Override
            public boolean isCanUseWifiState() {
                return !cj.mobile.common.AppConfig.isReleaseBuild;
            }
        })
        .build(context)
        .init(new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {
                long endTime = System.currentTimeMillis();
                cj.mobile.common.AppConfig.adPriority = 1;
                // Logs the SDK version and the init duration in milliseconds, for example ":120"
                // when init took 120 ms.
                cj.mobile.common.AdLogger.log("init-wm", "success-version-" + new cj.mobile.core.SdkVersion().getVersion() + ":" + (endTime - startTime));
            }

            @Override
            public void onFail(String errCode) {
                cj.mobile.common.AppConfig.adPriority = 2;
                long endTime = System.currentTimeMillis();
                cj.mobile.common.AdLogger.log("init-wm", "error-" + errCode + "-version-" + new cj.mobile.core.SdkVersion().getVersion() + ":" + (endTime - startTime));
            }
        });
    }

    /**
     * Returns the helper's OAID, or "" if the helper throws. The exception message is only written
     * through AdLogger.debug.
     */
    public String fetchOaid(Context context) {
        String oaid = "";
        try {
            oaid = DeviceIdentifierHelper.getOaid(context);
            cj.mobile.common.AdLogger.debug("wm-getoaid", "get-" + oaid);
        } catch (Exception e) {
            cj.mobile.common.AdLogger.debug("wm-getoaid", e.getMessage());
        }
        return oaid;
    }

    /**
     * Splash entry point. It sets the per-load state on the calling thread and hands the rest to
     * AppConfig.executor, because SplashLoadRunnable may block while init is pending. The
     * null-context check happens later, in loadSplashAd, and this path arms its timeout without
     * clearStaleTimeout.
     */
    public void startSplashLoad(final Context context, final String appId, final String posId, final String cjAppId, final int w, final int h, final CJSplashListener l, cj.mobile.common.AdCallback cb) {
        cj.mobile.common.AdReporter.reportRequest(platform, posId, cjAppId);
        listener = cb;
        sceneId = cjAppId;
        adTypeCode = cj.mobile.common.AdType.SPLASH;
        adTypeName = "splash";
        // The reset happens here, not in loadSplashAd, so the init-failure and null-context
        // branches there still report exactly once.
        callbackDone = false;
        cj.mobile.common.AppConfig.executor.execute(new SplashLoadRunnable(this, posId, context, appId, cjAppId, w, h, l, cb));
    }

    /**
     * Shows into vg only after a splash load has created splashAd; otherwise it does nothing.
     */
    public void showSplashAd(ViewGroup vg) {
        if (splashAd != null) {
            splashAd.show(vg);
        }
    }

    /**
     * Reached on the main thread through SplashLoadPostRunnable once init has finished. Both early
     * failures still honour callbackDone, so they report nothing if the timeout has already fired.
     */
    public void loadSplashAd(final Context context, final String appId, final String posId, final String cjAppId, int w, int h, final CJSplashListener l, final cj.mobile.common.AdCallback cb) {
        String at = adTypeName + "-load";
        // Bidding loads log under "<tag>-load-bidding", for example "splash-load-bidding".
        if (bidding) {
            at = at + "-bidding";
        }
        cj.mobile.common.AdLogger.log(at, platform + "-" + posId);
        // adPriority 2 means initSdk's onFail ran, so no SDK request is made.
        if (cj.mobile.common.AppConfig.adPriority == 2) {
            if (callbackDone) {
                return;
            }
            callbackDone = true;
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "初始化失败");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-初始化失败");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        if (context == null) {
            if (callbackDone) {
                return;
            }
            callbackDone = true;
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "context=null");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-context=null");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        // Width and height arrive in dp and are converted to pixels. The countdown comes from
        // countDownDuration.
        WMAdSlot adSlot = new WMAdSlot.Builder()
                .setSlotId(posId)
                .setAdSize(cj.mobile.common.SignUtil.dpToPx(context, w), cj.mobile.common.SignUtil.dpToPx(context, h))
                .setCountDownDuration(countDownDuration).builder();
        // The new ad is assigned before load so that onAdRequest, onExposure and
        // sendWinNotification reach it.
        splashAd = new WMAdSplashad();
        // onAdRequest is the splash success callback. It checks the ad and the bidding floor,
        // copies the ad info and prices the load.
        splashAd.load(adSlot, new XAdSplashListener() {
            @Override
            public void onNoAd(String error) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, error);
                cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-" + error);
                if (cb != null) {
                    cb.onError(platform, posId);
                }
            }

            @Override
            public void onAdRequest() {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                if (splashAd == null) {
                    cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "ad=null");
                    cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-ad=null");
                    if (cb != null) {
                        cb.onError(platform, posId);
                    }
                    return;
                }
                if (bidding) {
                    // The eCPM is compared with the current floorPrice. A passing eCPM becomes the
                    // price base. For example, with floorPrice 300, an eCPM of 280 fails and an
                    // eCPM of 500 passes and sets floorPrice to 500.
                    if (splashAd.getECPM() < floorPrice) {
                        cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-" + splashAd.getECPM() + "-bidding-eCpm<后台设定");
                        if (cb != null) {
                            cb.onError(platform, posId);
                        }
                        return;
                    }
                    floorPrice = splashAd.getECPM();
                }
                // The info map is fetched once. Only non-null entries overwrite the stored fields.
                if (splashAd.getAdInfo() != null) {
                    Map info = splashAd.getAdInfo();
                    Object cridValue = info.get("crid");
                    Object adTitleValue = info.get("adTitle");
                    Object adDescription = info.get("AdDescription");
                    Object materialUrlsValue = info.get("materialUrls");
                    if (cridValue != null) {
                        crid = cridValue.toString();
                    }
                    if (adTitleValue != null) {
                        adTitle = adTitleValue.toString();
                    }
                    if (adDescription != null) {
                        adDesc = adDescription.toString();
                    }
                    if (materialUrlsValue != null) {
                        materialUrls = materialUrlsValue.toString();
                    }
                }
                // Discounted price: the base is the eCPM just stored for bidding loads, or
                // configuredFloor otherwise, times (10000 − discount) / 10000, truncated toward
                // zero. For example, eCPM 500 with discount 1000 gives 450, and configuredFloor
                // 333 with discount 1 gives 332.
                floorPrice = (int) (((double) (bidding ? floorPrice : configuredFloor)) * (((double) (10000f - discount)) / 10000.0d));
                cj.mobile.common.AdReporter.reportLoad(platform, floorPrice, discount, posId, cjAppId, materialUrls, crid);
                if (cb != null) {
                    cb.onLoad(platform, posId, floorPrice);
                }
            }

            @Override
            public void onExposure() {
                // Falls back to "unknown" when getRequestId throws.
                String rid = "unknown";
                try {
                    rid = splashAd.getRequestId();
                } catch (Exception ignored) {
                }
                // The show report uses the price and ad info left by this load's success step.
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, posId, floorPrice, discount, userId, cjAppId, rid, materialUrls, crid);
                if (l != null) {
                    l.onShow();
                }
            }

            @Override
            public void onClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, posId, floorPrice, discount, userId, cjAppId);
                if (l != null) {
                    l.onClick();
                }
            }

            @Override
            public void onAdDismissed() {
                l.onClose();
            }

            @Override
            public void onExposureFailed(String error) {

            }

            @Override
            public void onAdZoomOutDismissed() {

            }

            @Override
            public void onAdZoomOutClick() {

            }

            @Override
            public void onAdZoomOut() {

            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onAdDownloadSuccess() {

            }
        });
    }

    /**
     * Read when the load method logs and again when the result callback runs, so it should be set
     * before the load starts.
     */
    public WmAdWrapper setBidding(boolean isBidding) {
        bidding = isBidding;
        return this;
    }

    public WmAdWrapper setDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    /**
     * Sets both the working price and configuredFloor. Later loads change only floorPrice, so
     * non-bidding pricing keeps starting from this value.
     */
    public WmAdWrapper setFloorPrice(int price) {
        floorPrice = price;
        configuredFloor = price;
        return this;
    }

    public String getCrid() {
        return crid;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getMaterialUrls() {
        return materialUrls;
    }

    public View getAdView() {
        return adView;
    }

    public RenderAdInfo getRenderAdInfo() {
        return renderAdInfo;
    }

    /**
     * The per-load state is stored first, so even the null-context error below uses this load's
     * scene. That branch returns before callbackDone is reset or a timeout is armed, and reports
     * whatever the latch holds.
     */
    public void loadInterstitialAd(final Context context, final String appId, final String posId, final String cjAppId, final CJInterstitialListener l, cj.mobile.common.AdCallback cb) {
        listener = cb;
        sceneId = cjAppId;
        adTypeCode = cj.mobile.common.AdType.INTERSTITIAL;
        adTypeName = "interstitial";
        cj.mobile.common.AdReporter.reportRequest(platform, posId, cjAppId);
        String at = adTypeName + "-load";
        if (bidding) {
            at = at + "-bidding";
        }
        cj.mobile.common.AdLogger.log(at, platform + "-" + posId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "context=null");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-context=null");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        callbackDone = false;
        // Cancels the previous load's pending timeout, then arms this one for 3000 ms.
        clearStaleTimeout(posId);
        Message timeoutMsg = new Message();
        timeoutMsg.obj = posId;
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        WMAdSlot adSlot = new WMAdSlot.Builder()
                .setSlotId(posId)
                .setMuted(!soundEnabled)
                .builder();
        // onAdRequest is the interstitial success callback. The request itself starts with the
        // load() call after construction.
        interstitialAd = new WMAdInterstitial(adSlot, new XAdInterstitialListener() {
            @Override
            public void onNoAd(String error) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, error);
                if (cb != null) {
                    cb.onError(platform, posId);
                }
                cj.mobile.common.AdLogger.log("interstitial", platform + "-" + posId + "-" + error);
            }

            @Override
            public void onAdRequest() {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                if (interstitialAd == null) {
                    cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "ad=null");
                    cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-ad=null");
                    if (cb != null) {
                        cb.onError(platform, posId);
                    }
                    return;
                }
                // The bidding check and price base are the same as for splash.
                if (bidding) {
                    if (interstitialAd.getECPM() < floorPrice) {
                        cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-" + interstitialAd.getECPM() + "-bidding-eCpm<后台设定");
                        cb.onError(platform, posId);
                        return;
                    }
                    floorPrice = interstitialAd.getECPM();
                }
                // The price is computed before the ad info is copied. Neither step reads the
                // other's fields, so the order does not change either result.
                floorPrice = (int) (((double) (bidding ? floorPrice : configuredFloor)) * (((double) (10000f - discount)) / 10000.0d));
                if (interstitialAd.getAdInfo() != null) {
                    Object cridValue = interstitialAd.getAdInfo().get("crid");
                    Object adTitleValue = interstitialAd.getAdInfo().get("adTitle");
                    Object adDescription = interstitialAd.getAdInfo().get("AdDescription");
                    Object materialUrlsValue = interstitialAd.getAdInfo().get("materialUrls");
                    if (cridValue != null) {
                        crid = cridValue.toString();
                    }
                    if (adTitleValue != null) {
                        adTitle = adTitleValue.toString();
                    }
                    if (adDescription != null) {
                        adDesc = adDescription.toString();
                    }
                    if (materialUrlsValue != null) {
                        materialUrls = materialUrlsValue.toString();
                    }
                }
                cj.mobile.common.AdReporter.reportLoad(platform, floorPrice, discount, posId, cjAppId, materialUrls, crid);
                if (cb != null) {
                    cb.onLoad(platform, posId, floorPrice);
                }
            }

            @Override
            public void onExposure() {
                String rid = "unknown";
                try {
                    rid = interstitialAd.getRequestId();
                } catch (Exception ignored) {
                }
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, posId, floorPrice, discount, userId, cjAppId, rid, materialUrls, crid);
                if (l != null) {
                    l.onShow();
                }
            }

            @Override
            public void onClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, posId, floorPrice, discount, userId, cjAppId);
                if (l != null) {
                    l.onClick();
                }
            }

            // Close is forwarded only to the CJ listener. No report is sent.
            @Override
            public void onAdClose() {
                if (l != null) {
                    l.onClose();
                }
            }

            // Download results are only logged for interstitials.
            @Override
            public void onAdDownloadFail(String error) {
                cj.mobile.common.AdLogger.log("interstitial", platform + "-" + posId + "-onAdDownloadFail:" + error);
            }

            @Override
            public void onAdDownloadSuccess() {
                cj.mobile.common.AdLogger.log("interstitial", platform + "-" + posId + "-onAdDownloadSuccess");
            }

            @Override
            public void onExposureFailed(String error) {

            }
        });
        // Starts the request. Results arrive through the listener above or through the timeout.
        interstitialAd.load();
    }

    public void showInterstitialAd(Activity a) {
        if (interstitialAd != null) {
            interstitialAd.show(a);
        }
    }

    /**
     * Same setup as the interstitial path, but the result handling lives in RewardVideoListener.
     */
    public void loadRewardVideoAd(final Context context, final String appId, final String posId, final String cjAppId, final CJRewardListener l, cj.mobile.common.AdCallback cb) {
        cj.mobile.common.AdReporter.reportRequest(platform, posId, cjAppId);
        listener = cb;
        sceneId = cjAppId;
        adTypeCode = cj.mobile.common.AdType.REWARD;
        adTypeName = "reward";
        String at = adTypeName + "-load";
        if (bidding) {
            at = at + "-bidding";
        }
        cj.mobile.common.AdLogger.log(at, platform + "-" + posId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "context=null");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-context=null");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        // Reset before the timeout is armed, so a result from this load can still be accepted.
        callbackDone = false;
        clearStaleTimeout(posId);
        Message timeoutMsg = new Message();
        timeoutMsg.obj = posId;
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        WMAdSlot adSlot = new WMAdSlot.Builder()
                .setSlotId(posId)
                .setMuted(!soundEnabled)
                .setOrientation(2)
                .builder();
        // The listener gets this wrapper, so its callbacks share callbackDone, floorPrice and the
        // ad info with the timeout handler.
        rewardVideoAd = new WMAdRewardVideo(adSlot, new RewardVideoListener(this, posId, cjAppId, cb, l, appId, context));
        rewardVideoAd.load();
    }

    public void showRewardVideo(Activity a) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(a);
        }
    }

    /**
     * Success is onRenderSuccess, not onAdRequest, so the 3 s timeout covers both the request and
     * the rendering. The rendered view is kept in adView.
     */
    public void loadNativeExpressAd(final Context context, final String appId, final String posId, final String cjAppId, final int w, final int h, final CJNativeExpressListener l, cj.mobile.common.AdCallback cb) {
        cj.mobile.common.AdReporter.reportRequest(platform, posId, cjAppId);
        listener = cb;
        sceneId = cjAppId;
        adTypeCode = cj.mobile.common.AdType.NATIVE_EXPRESS;
        adTypeName = "nativeExpress";
        String at = adTypeName + "-load";
        if (bidding) {
            at = at + "-bidding";
        }
        cj.mobile.common.AdLogger.log(at, platform + "-" + posId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "context=null");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-context=null");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        callbackDone = false;
        clearStaleTimeout(posId);
        Message timeoutMsg = new Message();
        timeoutMsg.obj = posId;
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        // Width and height are converted from dp to pixels before the size is set on the slot.
        WMAdSlot adSlot = new WMAdSlot.Builder()
                .setSlotId(posId)
                .setMuted(!soundEnabled)
                .setAdSize(cj.mobile.common.SignUtil.dpToPx(context, w), cj.mobile.common.SignUtil.dpToPx(context, h))
                .builder();
        // load() follows the construction, as for the other ad types.
        nativeExpressAd = new WMAdNativeExpress(adSlot, new XAdNativeExpressListener() {
            @Override
            public void onADIsVideo(boolean isVideo) {
            }

            @Override
            public void onAdRequest() {
            }

            @Override
            public void onRenderSuccess(View view, int width, int height) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                // A null view fails the load with a log line and onError but no error report.
                if (view == null) {
                    cj.mobile.common.AdLogger.log(adTypeName, platform + "---list.size()=0");
                    cb.onError(platform, posId);
                    return;
                }
                adView = view;
                // The bidding check and price base are the same as for splash.
                if (bidding) {
                    if (nativeExpressAd.getECPM() < floorPrice) {
                        cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-bidding-eCpm<后台设定");
                        if (cb != null) {
                            cb.onError(platform, posId);
                        }
                        return;
                    }
                    floorPrice = nativeExpressAd.getECPM();
                }
                // Same discount formula as for splash. For example, a floor of 1000 with discount
                // 2500 gives 750.
                floorPrice = (int) (((double) (bidding ? floorPrice : configuredFloor)) * (((double) (10000f - discount)) / 10000.0d));
                if (nativeExpressAd.getAdInfo() != null) {
                    Object cridValue = nativeExpressAd.getAdInfo().get("crid");
                    Object adTitleValue = nativeExpressAd.getAdInfo().get("adTitle");
                    Object adDescription = nativeExpressAd.getAdInfo().get("AdDescription");
                    Object materialUrlsValue = nativeExpressAd.getAdInfo().get("materialUrls");
                    if (cridValue != null) {
                        crid = cridValue.toString();
                    }
                    if (adTitleValue != null) {
                        adTitle = adTitleValue.toString();
                    }
                    if (adDescription != null) {
                        adDesc = adDescription.toString();
                    }
                    if (materialUrlsValue != null) {
                        materialUrls = materialUrlsValue.toString();
                    }
                }
                cj.mobile.common.AdReporter.reportLoad(platform, floorPrice, discount, posId, cjAppId, materialUrls, crid);
                cb.onLoad(platform, posId, floorPrice);
            }

            // The body is empty, so a render failure ends the load only through no-ad or the
            // timeout.
            @Override
            public void onRenderFailed(String error) {

            }

            @Override
            public void onNoAd(String error) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, error);
                // The no-ad log line names the platform and the error but not the slot.
                cj.mobile.common.AdLogger.log(adTypeName, platform + "---" + error);
                cb.onError(platform, posId);
            }

            @Override
            public void onExposure() {
                String rid = "unknown";
                try {
                    rid = nativeExpressAd.getRequestId();
                } catch (Exception ignored) {
                }
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, posId, floorPrice, discount, userId, cjAppId, rid, materialUrls, crid);
                // The stored adView is passed back with each show, click and close.
                l.onShow(adView);
            }

            @Override
            public void onClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, posId, floorPrice, discount, userId, cjAppId);
                l.onClick(adView);
            }

            @Override
            public void onAdClose() {
                l.onClose(adView);
            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onAdDownloadSuccess() {

            }
        });
        nativeExpressAd.load();
    }

    /**
     * The render-native ad uses the NATIVE_POT type code, which decides which ad
     * sendWinNotification targets.
     */
    public void loadRenderNativeAd(final Context context, final String appId, final String posId, final String cjAppId, final CJRenderListener l, cj.mobile.common.AdCallback cb) {
        // The per-load state is set as for the other ad types. Only the type code, NATIVE_POT, and
        // the tag differ.
        cj.mobile.common.AdReporter.reportRequest(platform, posId, cjAppId);
        listener = cb;
        sceneId = cjAppId;
        adTypeCode = cj.mobile.common.AdType.NATIVE_POT;
        adTypeName = "RenderNative";
        String at = adTypeName + "-load";
        if (bidding) {
            at = at + "-bidding";
        }
        cj.mobile.common.AdLogger.log(at, platform + "-" + posId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "context=null");
            cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-context=null");
            if (cb != null) {
                cb.onError(platform, posId);
            }
            return;
        }
        // Reset before the timeout is armed, so a result from this load can still be accepted.
        callbackDone = false;
        clearStaleTimeout(posId);
        Message timeoutMsg = new Message();
        timeoutMsg.obj = posId;
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        WMAdSlot adSlot = new WMAdSlot.Builder()
                .setSlotId(posId)
                .setMuted(!soundEnabled)
                .builder();
        // onNativePresent is the success callback. The request starts with loadAd(), not load().
        nativePotAd = new WMAdNativePot(adSlot, new XAdNativePotListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onNoAd(String error) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, error);
                cj.mobile.common.AdLogger.log(adTypeName, platform + "---" + error);
                cb.onError(platform, posId);
            }

            @Override
            public void onNativePresent(NativeWMResponse nativeWMResponse) {
                if (callbackDone) {
                    return;
                }
                callbackDone = true;
                // A null response fails the load with an error report.
                if (nativeWMResponse == null) {
                    cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "nativeWMResponse=null");
                    cj.mobile.common.AdLogger.log(adTypeName, platform + "---nativeWMResponse=null");
                    cb.onError(platform, posId);
                    return;
                }
                AdBaseInfo baseInfo = nativeWMResponse.getBaseInfo();
                // HTML material is rejected. A response whose base info is null continues and
                // skips the field copy further down.
                if (baseInfo != null && baseInfo.getMaterialType() == AdBaseInfo.MaterialType.HTML) {
                    cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "BaseInfo=null|Type=html");
                    cj.mobile.common.AdLogger.log(adTypeName, platform + "---BaseInfo=null|Type=html");
                    cb.onError(platform, posId);
                    return;
                }
                // Stored before the bidding check, so a response that fails the floor still stays
                // in nativeResponse.
                nativeResponse = nativeWMResponse;
                if (bidding) {
                    // Same bidding check as the other ad types, but made against nativePotAd's
                    // eCPM.
                    if (nativePotAd.getECPM() < floorPrice) {
                        cj.mobile.common.AdReporter.reportError(platform, posId, cjAppId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adTypeName, platform + "-" + posId + "-bidding-eCpm<后台设定");
                        if (cb != null) {
                            cb.onError(platform, posId);
                        }
                        return;
                    }
                    floorPrice = nativePotAd.getECPM();
                }
                // Same discount formula as for splash, applied before the base info is copied.
                floorPrice = (int) (((double) (bidding ? floorPrice : configuredFloor)) * (((double) (10000f - discount)) / 10000.0d));
                // Base-info values are copied without null filtering, unlike the map lookups of
                // the other ad types, and they also fill renderAdInfo.
                if (nativeWMResponse.getBaseInfo() != null) {
                    crid = nativeResponse.getBaseInfo().getCrid();
                    adTitle = nativeResponse.getBaseInfo().getTitle();
                    adDesc = nativeResponse.getBaseInfo().getDesc();
                    materialUrls = nativeResponse.getBaseInfo().getImageUrl();
                    fillRenderInfo(nativeResponse.getBaseInfo());
                }
                cj.mobile.common.AdReporter.reportLoad(platform, floorPrice, discount, posId, cjAppId, materialUrls, crid);
                cb.onLoad(platform, posId, floorPrice);
            }

            @Override
            public void onExposure() {
                String rid = "unknown";
                try {
                    rid = nativePotAd.getRequestId();
                } catch (Exception ignored) {
                }
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, posId, floorPrice, discount, userId, cjAppId, rid, materialUrls, crid);
                // Calls onShow without checking whether the listener is null.
                l.onShow();
            }

            @Override
            public void onClick() {
                // This click report passes "" as the user id, where the other ad types pass
                // userId.
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, posId, floorPrice, discount, "", cjAppId);
                if (l != null) {
                    l.onClick();
                }
            }

            @Override
            public void onAdDownloadFail(String error) {

            }

            @Override
            public void onAdDownloadSuccess() {

            }
        });
        nativePotAd.loadAd();
    }

    /**
     * Copies the base info into renderAdInfo and derives the ad type. NORMAL material with more
     * than one image URL gives 2, otherwise 1. VIDEO gives 3. Any other material type keeps the
     * previous value. For example, NORMAL with three URLs gives 2, and NORMAL with one URL or a
     * null list gives 1.
     */
    public final void fillRenderInfo(AdBaseInfo baseInfo) {
        renderAdInfo.setTitle(baseInfo.getTitle());
        renderAdInfo.setDesc(baseInfo.getDesc());
        renderAdInfo.setImgListUrls(baseInfo.getImageUrls());
        renderAdInfo.setImgUrl(baseInfo.getImageUrl());
        renderAdInfo.setAdIconUrl(baseInfo.getAdLogoUrl());
        renderAdInfo.setImgWidth(baseInfo.getPictureWidth());
        renderAdInfo.setImgHeight(baseInfo.getPictureHeight());
        if (baseInfo.getMaterialType() == AdBaseInfo.MaterialType.NORMAL) {
            if (baseInfo.getImageUrls() != null && baseInfo.getImageUrls().size() > 1) {
                renderAdInfo.setAdType(2);
            } else {
                renderAdInfo.setAdType(1);
            }
        } else if (baseInfo.getMaterialType() == AdBaseInfo.MaterialType.VIDEO) {
            renderAdInfo.setAdType(3);
        }
        // DOWNLOAD interaction gets the download label; every other interaction type gets the view
        // label.
        if (baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) {
            renderAdInfo.setButtonText("下载");
        } else {
            renderAdInfo.setButtonText("去查看");
        }
        // App details are copied only when download info exists. Otherwise the previous values
        // remain in renderAdInfo.
        if (baseInfo.getDownloadAppInfo() != null) {
            renderAdInfo.setAppName(baseInfo.getDownloadAppInfo().getAppName());
            renderAdInfo.setAppAuthorName(baseInfo.getDownloadAppInfo().getAppDeveloper());
            renderAdInfo.setAppVersionName(baseInfo.getDownloadAppInfo().getAppVersion());
            renderAdInfo.setAppIconUrl(baseInfo.getDownloadAppInfo().getAppIconUrl());
        }
    }

    /**
     * Needs nativeResponse from a successful render-native load. It builds the SDK container,
     * binds bindView into it, registers clickViews and notifies the SDK that the view is shown,
     * then returns the container.
     */
    public View buildNativeView(Context context, View bindView, List<View> clickViews, String ttAppId, int w, int h, CJRenderListener listener) {
        ViewGroup linearLayout = nativeResponse.buildContainer();
        nativeResponse.bindToAdContainer(linearLayout, bindView);
        nativeResponse.registerClickableViews(clickViews);
        nativeResponse.notifyAdViewShow();
        return linearLayout;
    }

    /**
     * Needs nativeResponse. It builds an auto-playing SDK video view, silent when soundEnabled is
     * false, adds it to videoLayout and forwards start, stop, complete and error to mediaListener
     * when mediaListener is non-null.
     */
    public void bindVideoView(Context context, ViewGroup videoLayout, final CJMediaListener mediaListener) {
        WMVideoOption videoOption = new WMVideoOption();
        videoOption.setAutoPlay(true);
        videoOption.setSilence(!soundEnabled);
        videoLayout.addView(nativeResponse.buildVideoView(videoOption, new WMVideoListener() {
            @Override
            public void onStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onStop() {
                if (mediaListener != null) {
                    mediaListener.onVideoStop();
                }
            }

            @Override
            public void onComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onError(String error) {
                if (mediaListener != null) {
                    // The error code argument is passed as ""; only the SDK message is forwarded.
                    mediaListener.onVideoError("", error);
                }
            }
        }).getVideoView());
    }

    /**
     * RewardVideoListener reads and writes wrapper state through these static accessors. Each
     * setter returns the value it stored.
     */
    public static boolean isCallbackDone(WmAdWrapper wrapper) {
        return wrapper.callbackDone;
    }

    public static boolean setCallbackDone(WmAdWrapper wrapper, boolean done) {
        wrapper.callbackDone = done;
        return done;
    }

    public static WMAdRewardVideo getRewardVideoAd(WmAdWrapper wrapper) {
        return wrapper.rewardVideoAd;
    }

    public static String getPlatform(WmAdWrapper wrapper) {
        return wrapper.platform;
    }

    public static String getLogTag(WmAdWrapper wrapper) {
        return wrapper.adTypeName;
    }

    public static boolean isBidding(WmAdWrapper wrapper) {
        return wrapper.bidding;
    }

    public static int getPrice(WmAdWrapper wrapper) {
        return wrapper.floorPrice;
    }

    public static int assignPrice(WmAdWrapper wrapper, int price) {
        wrapper.floorPrice = price;
        return price;
    }

    public static int getDiscount(WmAdWrapper wrapper) {
        return wrapper.discount;
    }

    public static String setCrid(WmAdWrapper wrapper, String value) {
        wrapper.crid = value;
        return value;
    }

    public static String setAdTitle(WmAdWrapper wrapper, String value) {
        wrapper.adTitle = value;
        return value;
    }

    public static String setAdDesc(WmAdWrapper wrapper, String value) {
        wrapper.adDesc = value;
        return value;
    }

    public static String setMaterialUrls(WmAdWrapper wrapper, String value) {
        wrapper.materialUrls = value;
        return value;
    }

    public static String getMaterialUrls(WmAdWrapper wrapper) {
        return wrapper.materialUrls;
    }

    public static String getCrid(WmAdWrapper wrapper) {
        return wrapper.crid;
    }

    public static boolean isServerReward(WmAdWrapper wrapper) {
        return wrapper.serverReward;
    }

    public static String getUserId(WmAdWrapper wrapper) {
        return wrapper.userId;
    }

    public static String getExtraInfo(WmAdWrapper wrapper) {
        return wrapper.extraInfo;
    }

    public static Handler getTimeoutHandler(WmAdWrapper wrapper) {
        return wrapper.timeoutHandler;
    }

    /**
     * Handles results for reward loads. It shares callbackDone, the price and the ad info with its
     * wrapper, so the wrapper's timeout and these callbacks report one result per load. The signed
     * reward report comes from onExposure or from onRewarded, depending on serverReward when each
     * callback runs.
     */
    public static class RewardVideoListener implements XAdRewardVideoListener {
        public final WmAdWrapper outer;
        public final String slotId;
        public final String sceneId;
        public final cj.mobile.common.AdCallback callback;
        public final CJRewardListener listener;
        public final String appId;
        public final Context context;

        public RewardVideoListener(WmAdWrapper outer, String slotId, String sceneId, cj.mobile.common.AdCallback callback, CJRewardListener listener, String appId, Context context) {
            this.outer = outer;
            this.slotId = slotId;
            this.sceneId = sceneId;
            this.callback = callback;
            this.listener = listener;
            this.appId = appId;
            this.context = context;
        }

        @Override
        public void onAdRequest() {
        }

        @Override
        public void onAdLoad() {
            // onAdLoad is the reward success point and uses the same latch as the other ad types.
            if (WmAdWrapper.isCallbackDone(outer)) {
                return;
            }
            WmAdWrapper.setCallbackDone(outer, true);
            if (WmAdWrapper.getRewardVideoAd(outer) == null) {
                cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, "AD=null");
                cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-AD=null");
                if (callback != null) {
                    callback.onError(WmAdWrapper.getPlatform(outer), slotId);
                }
                return;
            }
            // Bidding check: an eCPM below the wrapper's current price fails the load. Otherwise
            // that eCPM becomes the price base.
            if (WmAdWrapper.isBidding(outer)) {
                if (WmAdWrapper.getRewardVideoAd(outer).getECPM() < WmAdWrapper.getPrice(outer)) {
                    cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, "bidding-eCpm<后台设定");
                    cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-" + WmAdWrapper.getRewardVideoAd(outer).getECPM() + "-bidding-eCpm<后台设定");
                    callback.onError(WmAdWrapper.getPlatform(outer), slotId);
                    return;
                }
                WmAdWrapper.assignPrice(outer, WmAdWrapper.getRewardVideoAd(outer).getECPM());
            }
            // Same discounted-price formula as the other ad types, written with the accessors.
            // configuredFloor is read from the field directly.
            WmAdWrapper.assignPrice(outer, (int) (((double) (WmAdWrapper.isBidding(outer) ? WmAdWrapper.getPrice(outer) : outer.configuredFloor)) * (((double) (10000f - WmAdWrapper.getDiscount(outer))) / 10000.0d)));
            // Only non-null info entries overwrite the wrapper's stored values.
            if (WmAdWrapper.getRewardVideoAd(outer).getAdInfo() != null) {
                Object cridValue = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("crid");
                Object adTitleValue = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("adTitle");
                Object adDescription = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("AdDescription");
                Object materialUrlsValue = WmAdWrapper.getRewardVideoAd(outer).getAdInfo().get("materialUrls");
                if (cridValue != null) {
                    WmAdWrapper.setCrid(outer, cridValue.toString());
                }
                if (adTitleValue != null) {
                    WmAdWrapper.setAdTitle(outer, adTitleValue.toString());
                }
                if (adDescription != null) {
                    WmAdWrapper.setAdDesc(outer, adDescription.toString());
                }
                if (materialUrlsValue != null) {
                    WmAdWrapper.setMaterialUrls(outer, materialUrlsValue.toString());
                }
            }
            cj.mobile.common.AdReporter.reportLoad(WmAdWrapper.getPlatform(outer), WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), slotId, sceneId, WmAdWrapper.getMaterialUrls(outer), WmAdWrapper.getCrid(outer));
            if (callback != null) {
                callback.onLoad(WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer));
            }
        }

        @Override
        public void onRewarded(boolean rewarded, Bundle extraInfo) {
            // Client-side reward report. It is sent only when serverReward is off and a non-empty
            // user id is set, and it is signed over appId, sceneId, the time in seconds, the user
            // id and the decoded key, the same inputs as RewardReportRunnable.
            if (!WmAdWrapper.isServerReward(outer) && WmAdWrapper.getUserId(outer) != null && !WmAdWrapper.getUserId(outer).equals("")) {
                long time = System.currentTimeMillis() / 1000;
                final String sign = cj.mobile.common.SignUtil.sign(this.appId + sceneId + time + WmAdWrapper.getUserId(outer) + cj.mobile.common.AppConfig.decodeSourceKey());
                final String userID = WmAdWrapper.getUserId(outer);
                final long finalTime = time;
                cj.mobile.common.AdReporter adReporter = new cj.mobile.common.AdReporter();
                Context context = this.context;
                String reportAppId = appId;
                String reportExtraInfo = WmAdWrapper.getExtraInfo(outer);
                String reportSceneId = sceneId;
                new cj.mobile.common.AdReporter().reportReward(context, finalTime, reportAppId, userID, reportExtraInfo, reportSceneId, sign);
            }
            CJRewardListener rewardListener = listener;
            if (rewardListener != null && rewarded) {
                // Fires only when the rewarded flag is set, passing a hash of
                // sceneId and the key.
                rewardListener.onReward(cj.mobile.common.SignUtil.sign(sceneId + cj.mobile.common.AppConfig.decodeSourceKey()));
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onVideoError(String error) {
        }

        @Override
        public void onVideoComplete() {
            // SDK video completion maps to onVideoEnd.
            if (listener != null) {
                listener.onVideoEnd();
            }
        }

        @Override
        public void onNoAd(String error) {
            // The log line comes before the latch check, so a no-ad that arrives after a timeout
            // still leaves a trace.
            cj.mobile.common.AdLogger.log(WmAdWrapper.getLogTag(outer), WmAdWrapper.getPlatform(outer) + "-" + slotId + "-" + error);
            if (WmAdWrapper.isCallbackDone(outer)) {
                return;
            }
            WmAdWrapper.setCallbackDone(outer, true);
            cj.mobile.common.AdReporter.reportError(WmAdWrapper.getPlatform(outer), slotId, sceneId, error);
            if (callback != null) {
                callback.onError(WmAdWrapper.getPlatform(outer), slotId);
            }
        }

        @Override
        public void onExposure() {
            String rid = "unknown";
            try {
                rid = WmAdWrapper.getRewardVideoAd(outer).getRequestId();
            } catch (Exception ignored) {
            }
            cj.mobile.common.AdReporter.reportShow(context, appId, WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), WmAdWrapper.getUserId(outer), sceneId, rid, WmAdWrapper.getMaterialUrls(outer), WmAdWrapper.getCrid(outer));
            // Exposure raises both onShow and onVideoStart.
            if (listener != null) {
                listener.onShow();
                listener.onVideoStart();
            }
            // Server-reward path: the signed report runs on the executor, where
            // RewardReportRunnable waits one second before sending.
            if (WmAdWrapper.isServerReward(outer) && WmAdWrapper.getUserId(outer) != null && !WmAdWrapper.getUserId(outer).equals("")) {
                cj.mobile.common.AppConfig.executor.execute(new RewardReportRunnable(this));
            }
        }

        @Override
        public void onExposureFailed(String error) {
        }

        @Override
        public void onClick() {
            // The click report uses the wrapper's current price and user id.
            cj.mobile.common.AdReporter.reportClick(context, appId, WmAdWrapper.getPlatform(outer), slotId, WmAdWrapper.getPrice(outer), WmAdWrapper.getDiscount(outer), WmAdWrapper.getUserId(outer), sceneId);
            CJRewardListener rewardListener = listener;
            if (rewardListener != null) {
                rewardListener.onClick();
            }
        }

        @Override
        public void onAdDownloadFail(String error) {
        }

        @Override
        public void onAdDownloadSuccess() {
        }
    }
}
