/*
 * Runs one ad request from validation to delivery. loadAd checks SDK state and parameters,
 * publishes a fresh request id, then fetches slot configs either at once or after initialization
 * finishes. loadAds turns those configs into ad objects through a per-type factory until the
 * requested count is met. Every outcome, success or failure, is reported through reportAdEvent
 * before the listener gets either a single onLoaded batch on the UI thread or a failure.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Ad loading orchestration. */
public final class AdLoader2 {

    public static <T extends CommonAd<?>> void loadAd(Context ctx, AdParams params,
                                                      CommonLoadListener<T> listener, int adType) {
        long startTime = System.currentTimeMillis();
        AdSdkManager sdk = AdSdkManager.InstanceHolder.INSTANCE;
        int code;
        String msg;

        // State 0: SDK not initialized
        if (sdk.initState.get() == 0) {
            // An initState of 0 fails at once with 802 without waiting.
            msg = "初始化未成功，请检查先调用YoYoAd.init进行初始化";
            code = 802;
            reportAdEvent(null, params, null, adType, startTime, code, msg, listener);
            AdLoadNotifier.notifyFail(listener, code, msg);
            return;
        }
        // Checks run in a fixed order: init state (802), null params (812), empty ad id (801);
        // each reports and notifies before returning.
        if (params == null) {
            msg = "请求参数不完整";
            code = 812;
            reportAdEvent(null, params, null, adType, startTime, code, msg, listener);
            AdLoadNotifier.notifyFail(listener, code, msg);
            return;
        }
        if (TextUtils.isEmpty(params.getAdId())) {
            msg = "代码位不能为空";
            code = 801;
            reportAdEvent(null, params, null, adType, startTime, code, msg, listener);
            AdLoadNotifier.notifyFail(listener, code, msg);
            return;
        }

        Logger.info(null, new Object[]{"YoYoAd广告加载开始... adId=", params.getAdId()});
        // The new request id is stored in the shared ReqIdHolder, created on first use and
        // overwritten by every later request.
        String reqId = DeviceInfo.generateRequestId(true, sdk.getCustomController());
        AtomicReference<String> reqIdRef = ReqIdHolder.reqId;
        if (reqIdRef == null) {
            ReqIdHolder.reqId = new AtomicReference<>(reqId);
        } else {
            reqIdRef.set(reqId);
        }

        // Both callbacks capture this request's reqId and startTime so that later reports match
        // this request.
        SuccessCallback<List<AdSlotConfig>> successCb =
                adCfgs -> loadAds(params, reqId, adType, startTime, listener, ctx, adCfgs);
        FailureCallback failureCb = (failCode, failMsg) -> {
            reportAdEvent(reqId, params, null, adType, startTime, failCode, failMsg, listener);
            AdLoadNotifier.notifyFail(listener, failCode, failMsg);
        };

        // State 3: SDK ready, load directly; otherwise wait for initialization
        if (sdk.initState.get() == 3) {
            // State 3 means ready; any other nonzero state queues the request through
            // SdkInitCallback until initialization completes.
            SdkInitializer.loadAd(ctx, reqId, params, successCb, failureCb);
        } else {
            sdk.invokeCallback(
                    new SdkInitCallback(failureCb, ctx, reqId, params, successCb), true);
        }
    }

    /** Load concrete ad objects from config list. */
    public static void loadAds(AdParams params, String reqId, int adType, long startTime,
                               CommonLoadListener listener, Context ctx, List<AdSlotConfig> configs) {
        int code;
        String msg;
        // A null or empty config list fails with 841 and, unlike per-config failures, sends no
        // ad_res event.
        if (configs == null || configs.isEmpty()) {
            code = 841;
            msg = "广告构建失败";
            AdLoadNotifier.notifyFail(listener, code, msg);
            return;
        }

        // Requested count is clamped to at least 1, so an adCount of 0 or less still loads one ad.
        int need = Math.max(params.getAdCount(), 1);
        ArrayList adList = new ArrayList();
        // code and msg keep the last per-config failure; if an invalid config (842) is followed by
        // a mismatched one (843) and nothing loads, the listener gets 843.
        code = 841;
        msg = "广告构建失败";

        for (AdSlotConfig cfg : configs) {
            if (cfg == null || cfg.adStyle == null) {
                code = 842;
                msg = "广告数据无效";
                reportAdEvent(reqId, params, cfg, adType, startTime, code, msg, listener);
                continue;
            }

            // A config with priority 0 passes unchecked. Otherwise timeoutMillis 3 needs a
            // non-empty deep link and an installed package taken from extraInfo or adStyle, while
            // values 5 and 6 need one fixed package installed.
            boolean pass = true;
            if (cfg != null && cfg.priority != 0) {
                if (cfg.timeoutMillis == 3) {
                    String pkg = cfg.extraInfo != null ? cfg.extraInfo.packageName : null;
                    if (TextUtils.isEmpty(pkg) && cfg.adStyle != null) {
                        pkg = cfg.adStyle.packageName;
                    }
                    String deepLink = cfg.adStyle != null ? cfg.adStyle.deepLink : null;
                    if (TextUtils.isEmpty(deepLink)) {
                        pass = false;
                    } else {
                        pass = ResultChecker.isPackageInstalled(ContextUtil.getContext(ctx), pkg);
                    }
                } else if (cfg.timeoutMillis == 5 || cfg.timeoutMillis == 6) {
                    pass = ResultChecker.isPackageInstalled(ContextUtil.getContext(ctx), "com.tencent.mm");
                }
            } else if (cfg == null) {
                pass = false;
            }

            if (!pass) {
                code = 843;
                msg = "广告数据不匹配";
                reportAdEvent(reqId, params, cfg, adType, startTime, code, msg, listener);
                continue;
            }

            // Each ad gets its own callback object holding the caller's listener.
            AdLoadCallback adLoadCb = new AdLoadCallback() {};
            adLoadCb.listener = listener;
            BaseAd baseAd = createBaseAd(adType);
            CommonAd ad = null;
            try {
                // A throw from the factory or loader is swallowed and treated like a null ad, so
                // the loop moves on to the next config.
                ad = baseAd.loadAd(ctx, reqId, params, adType, cfg, adLoadCb);
            } catch (Throwable ignored) {
            }

            if (ad != null) {
                need--;
                adList.add(ad);
                reportAdEvent(reqId, params, cfg, adType, startTime, 1, null, listener);
            }
            // With need 2, the loop stops after the second loaded ad and leaves any remaining
            // configs unused.
            if (need <= 0) {
                Logger.debug(new Object[]{"loadMaterial : reach adNeedCount=", Math.max(params.getAdCount(), 1)});
                break;
            }
        }

        // All loaded ads are delivered together on the UI thread; the listener is called only if
        // non-null.
        if (!adList.isEmpty()) {
            Logger.info(null, new Object[]{"YoYoAd回调onLoaded"});
            if (listener != null) {
                ThreadUtils.runInUIThread(new LoadCallbackRunnable(listener, adList));
            }
        } else {
            AdLoadNotifier.notifyFail(listener, code, msg);
        }
    }

    /**
     * Maps adType 1 to 6 to splash, feed, reward video, interstitial, banner and native; unknown
     * types give null.
     */
    private static BaseAd createBaseAd(int adType) {
        BaseAd baseAd = null;
        switch (adType) {
            case 1:
                try { baseAd = new SplashAdImpl(); } catch (Throwable ignored) { baseAd = null; }
                break;
            case 2:
                try { baseAd = new FeedAdImpl(); } catch (Throwable ignored) { baseAd = null; }
                break;
            case 3:
                try { baseAd = new RewardVideoAdImpl(); } catch (Throwable ignored) { baseAd = null; }
                break;
            case 4:
                try { baseAd = new InterstitialAdImpl2(); } catch (Throwable ignored) { baseAd = null; }
                break;
            case 5:
                try { baseAd = new BannerAdImpl(); } catch (Throwable ignored) { baseAd = null; }
                break;
            case 6:
                try { baseAd = new AdNativeAdapter(); } catch (Throwable ignored) { baseAd = null; }
                break;
            default:
                baseAd = null;
        }
        return baseAd;
    }

    public static void reportAdEvent(String reqId, AdParams params, AdSlotConfig cfg, int adType,
                                     long startTime, int code, String msg, CommonLoadListener listener) {
        // cbType is 1 when a listener exists and 2 otherwise; the event is sent only while
        // "ad_res" is enabled.
        int cbType = listener != null ? 1 : 2;
        if (AdSdkManager.InstanceHolder.INSTANCE.isEventEnabled("ad_res")) {
            AdEventReporter.buildEventParams("ad_res", reqId, params, cfg, adType, startTime)
                    .put("code", code)
                    .put("msg", msg)
                    .put("cbType", cbType)
                    .send();
        }
    }
}
