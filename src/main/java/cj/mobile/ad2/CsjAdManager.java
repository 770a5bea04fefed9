/*
 * Wraps the TTAdSdk ad SDK so that one instance holds one ad load at a time. initSdk configures
 * and starts the SDK. Each startX hands the matching loadX to AppConfig.executor, and loadX stores
 * the request in shared fields, arms a 3000 ms main-looper timeout and asks TTAdNative for the ad.
 * The loaded flag lets the first of the timeout, an SDK error or an SDK fill claim the load, and
 * the load callbacks return once it is set. For most formats a fill is price-checked when bidding,
 * discounted by discountRate and reported; SDK listeners then forward show, click and close events
 * to the caller's CJ listener. Those listeners read adUnitId, minEcpm and the other fields when
 * each event arrives, so a new load on the same instance changes what an earlier ad's later events
 * report.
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

import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.listener.CJVideoFlowListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsjAdManager {
    /**
     * Claim flag for the current load. Each loadX resets it to false after its context check. The
     * timeout handler or the first SDK load callback then sets it to true, and the rest return
     * without calling AdCallback. DrawFeedListener also reads and writes it through owner.
     */
    public boolean loaded;
    /**
     * Format tag written by each loadX, such as "splash" or "banner". It is the log tag for the
     * timeout handler, the bid rejections and DrawFeedListener.
     */
    public String adType;
    /**
     * adUnitId is rewritten by every loadX, while placementId and mediaId come only from
     * setPlacement. Show, click and reward reports read them when the event fires, not when the ad
     * was loaded.
     */
    public String adUnitId, mediaId, placementId;
    public CSJSplashAd splashAd;
    /**
     * Interstitial and full-screen both hold a TTFullScreenVideoAd, but in separate fields, so
     * showInterstitial and showFullScreen each show only their own.
     */
    public TTFullScreenVideoAd interstitialAd, fullScreenAd;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * When each is set: bannerAd at banner render success, nativeAd right after render() is
     * requested, and expressAd when the draw feed list arrives. destroyBanner, destroyNativeAd and
     * destroyExpress call destroy() on them.
     */
    public TTNativeExpressAd bannerAd, nativeAd, expressAd;
    /**
     * Views taken from the express ads with getExpressAdView(). showBannerInto adds bannerView,
     * while getNativeView and getAdView hand out the other two; each stays null until its format
     * fills.
     */
    public View bannerView, nativeView, adView;
    /**
     * bidding switches the fill price from the fixed floor to the price the SDK reports.
     * autoReport chooses whether RewardListener sends the reward report at show time (true) or
     * when the reward arrives (false).
     */
    public boolean bidding, autoReport;
    /**
     * minEcpm holds the floor before a fill and the discounted price after it, so it changes with
     * each load. discountRate is in parts of 10000: 1000 takes 10% off, so a floor of 500 becomes
     * 450.
     */
    public int minEcpm, discountRate;
    // The price last passed to setMinEcpm, before any discount.
    private int baseEcpm;
    public String sceneId;
    /**
     * Receives the onSuccess or onError for the current load. Each loadX replaces it, so the
     * timeout handler always reports to whoever started the most recent load.
     */
    public cj.mobile.common.AdCallback callback;
    public Context context;
    public String platform;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread even though loadX runs on an
     * executor thread. Each loadX clears the queue and posts one message delayed 3000 ms with its
     * ad unit id in msg.obj. Nothing removes the message on success, so it still fires later and
     * stops at the loaded check.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // This local shadows the field and holds the id of the load that posted the message,
            // so the error is tagged with that load's id.
            String adUnitId = (String) msg.obj;
            if (loaded) return;
            loaded = true;
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "----timeOut");
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "timeOut");
            callback.onError(platform, adUnitId);
        }
    };

    public CsjAdManager() {
        // This tag goes into every log and report. It follows the same AppConfig.isLoaded flag
        // that switches on useMediation in buildAdConfig.
        platform = cj.mobile.common.AppConfig.isLoaded ? "gm" : "csj";
    }

    /**
     * 销毁插屏广告
     */
    public void destroyInterstitial() {
        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-destroy");
        // Only the reference is dropped; no SDK destroy call is made. destroyBanner,
        // destroyNativeAd and destroyExpress do the opposite: they call destroy() and keep the
        // field. Once cleared, showInterstitial logs interstitialAd=null instead of showing.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * 销毁激励视频广告
     */
    public void destroyRewardVideo() {
        // Clears the reference only; after this, showRewardVideo does nothing.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * 销毁开屏广告
     */
    public void destroySplash() {
        // Clears the reference only; after this, showSplashInto does nothing.
        if (splashAd != null) {
            splashAd = null;
        }
    }

    /**
     * 销毁短视频广告
     */
    public void destroyExpress() {
        // Releases the SDK ad but leaves expressAd and adView set.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public View getNativeView() {
        // Null until loadNativeExpress receives a non-empty list and requests render on its first
        // ad.
        return this.nativeView;
    }

    public View getAdView() {
        // Null until DrawFeedListener receives a non-empty draw feed list.
        return this.adView;
    }

    /**
     * 销毁信息流广告
     */
    public void destroyNativeAd() {
        // Releases the SDK ad, but nativeAd and nativeView keep pointing at it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * 设置竞价广告底价
     */
    public CsjAdManager setMinEcpm(int ecpm) {
        // minEcpm is the working value that the fill paths overwrite. baseEcpm keeps the setting,
        // so the non-bidding path discounts from it each time instead of from the last result.
        // With 500 and a 10% discount, every fill reports 450 rather than 450 and then 405.
        minEcpm = ecpm;
        baseEcpm = ecpm;
        return this;
    }

    /**
     * 设置是否在广告展示时上报激励
     */
    public CsjAdManager setAutoReport(boolean autoReport) {
        this.autoReport = autoReport;
        return this;
    }

    /**
     * 设置后台折扣
     */
    public CsjAdManager setDiscountRate(int discountRate) {
        // Used as (10000 - discountRate) / 10000 in every discounting fill path. 0 leaves the
        // price unchanged and 10000 turns it into 0.
        this.discountRate = discountRate;
        return this;
    }

    /**
     * 设置竞价
     *
     * @param bidding 是否是竞价广告
     */
    public CsjAdManager setBidding(boolean bidding) {
        // When true, the fill paths take the "price" entry from the ad's media extra info and
        // reject it if it is below minEcpm. When false, they report the discounted baseEcpm
        // instead.
        this.bidding = bidding;
        return this;
    }

    /**
     * 设置广告位id和媒体id
     *
     * @param placementId 广告位id
     * @param mediaId     媒体id
     */
    public CsjAdManager setPlacement(String placementId, String mediaId) {
        // placementId goes into every show and click report and gates the reward report in
        // RewardListener. mediaId is sent only in that reward report.
        this.placementId = placementId;
        this.mediaId = mediaId;
        return this;
    }

    /**
     * 穿山甲SDK初始化
     *
     * @param appId 穿山甲ID
     */
    public void initSdk(Context context, final String appId) {
        // Start time for the elapsed milliseconds that both start callbacks log.
        final long time = System.currentTimeMillis();
        // buildAdConfig fixes useMediation and the data string from AppConfig at this moment. The
        // custom controller methods, by contrast, read AppConfig each time the SDK calls them.
        TTAdSdk.init(context, buildAdConfig(appId));
        // appId is stored in AppConfig.mediaId before start reports anything, so it is set whether
        // start succeeds or fails.
        cj.mobile.common.AppConfig.mediaId = appId;
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // statCountZ records the start outcome: 1 on success, 2 on failure.
                cj.mobile.common.AppConfig.statCountZ = 1;
                long endTime = System.currentTimeMillis();
                cj.mobile.common.AdLogger.log("init-" + platform, "version-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (endTime - time));
            }

            @Override
            public void fail(int code, String msg) {
                cj.mobile.common.AppConfig.statCountZ = 2;
                long endTime = System.currentTimeMillis();
                cj.mobile.common.AdLogger.log("init-" + platform, "version-" + code + "-" + msg + "-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (endTime - time));
            }
        });
    }

    /**
     * 构建穿山甲SDK配置
     *
     * @param appId 穿山甲ID
     */
    public final TTAdConfig buildAdConfig(String appId) {
        // Value of personal_ads_type in the data JSON: "0" while AppConfig.isDownloading is true,
        // "1" otherwise.
        String personalAdsType = cj.mobile.common.AppConfig.isDownloading ? "0" : "1";
        // allowShowNotify(true) and supportMultiProcess(false) are fixed. Only appId and the
        // AppConfig-driven values differ between builds.
        return new TTAdConfig.Builder()
                //appID
                .appId(appId)
                //适配gromore聚合开关
                .useMediation(cj.mobile.common.AppConfig.isLoaded)
                .data("[{\"name\":\"personal_ads_type\",\"value\":\"" + personalAdsType + "\"}]")
                .allowShowNotify(true)
                .supportMultiProcess(false)
                //隐私信息相关配置
                .customController(new TTCustomController() {

                    // Location, phone state, Wi-Fi state and Android ID are allowed only when
                    // AppConfig.isReleaseBuild is false.
                    @Override
                    public boolean isCanUseLocation() {
                        return !cj.mobile.common.AppConfig.isReleaseBuild;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return !cj.mobile.common.AppConfig.isReleaseBuild;
                    }

                    @Override
                    public boolean alist() {
                        // Follows AppConfig.isStatEnabled, unlike the four permissions tied to
                        // isReleaseBuild.
                        return cj.mobile.common.AppConfig.isStatEnabled;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return !cj.mobile.common.AppConfig.isReleaseBuild;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return !cj.mobile.common.AppConfig.isReleaseBuild;
                    }

                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        // A new map is built on each call, so the SDK sees the flag's value at the
                        // moment it asks.
                        Map<String, Object> map = new HashMap<>();
                        // motion_info is sent as "0" only when AppConfig.isAutoRefresh is false;
                        // otherwise the map goes out empty.
                        if (!cj.mobile.common.AppConfig.isAutoRefresh) {
                            map.put("motion_info", "0");
                        }
                        return map;
                    }
                }).build();
    }

    /**
     * 加载开屏
     * 超时时间3秒
     *
     * @param width  宽度
     * @param height 高度
     */
    public void startSplash(final Context context, final String appId, final String sceneId, final String adUnitId, final int width, final int height, final CJSplashListener splashListener, final cj.mobile.common.AdCallback callback) {
        // The load runs on AppConfig.executor, not on the caller's thread. Results come back
        // through the SDK listeners and the main-looper timeout.
        cj.mobile.common.AppConfig.executor.execute(new SplashLoadTask(this, adUnitId, context, appId, sceneId, width, height, splashListener, callback));
    }

    /**
     * 加载开屏
     * 超时时间3秒
     *
     * @param width  宽度
     * @param height 高度
     */
    public void loadSplash(final Context context, final String appId, final String sceneId, final String adUnitId, int width, int height, final CJSplashListener splashListener, final cj.mobile.common.AdCallback callback) {
        // These fields are shared with the timeout handler and setSplashListener, so they are
        // written before anything can report. The load listeners below use the parameters, not
        // these fields, for adUnitId and sceneId.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "splash";
        // The load is logged and reported before the context check, so a null context is counted
        // as a load followed by an error.
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        // This return happens before loaded is reset or a new timeout is armed.
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // From here on, the timeout or the first SDK load callback claims this load.
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        // Any timeout still queued from an earlier load on this instance is removed, so it cannot
        // end this load early. The new message then gives this load 3000 ms.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        // The caller's width and height go to setImageAcceptedSize unconverted. Banner, native
        // express and video flow run theirs through toDp first.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // A null TTAdNative ends the load with onError before any request is sent.
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // The last argument, 1000, is the timeout passed to loadSplashAd itself. The 3000 ms
        // handler timeout armed above runs separately.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success is ignored: the splash counts as filled only when it has rendered, in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Checking and then setting loaded first means that whichever of the timeout, the
                // load failure or a render outcome comes first decides the result.
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, csjAdError.getCode());
                if (CsjAdManager.this.callback != null) {
                    CsjAdManager.this.callback.onError(platform, adUnitId);
                }
                cj.mobile.common.AdLogger.log("splash", platform + "-" + adUnitId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (loaded) return;
                loaded = true;
                // A null render result still claims the load, then ends it as an "ad=null" error.
                if (csjSplashAd == null) {
                    cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ad=null");
                    cj.mobile.common.AdLogger.log("splash", platform + "ad=null---");
                    if (CsjAdManager.this.callback != null) {
                        CsjAdManager.this.callback.onError(platform, adUnitId);
                    }
                    return;
                }
                // Bidding takes the price from the "price" entry of getMediaExtraInfo, and only an
                // Integer counts. A missing entry, another type or an exception leaves 0, which is
                // rejected unless minEcpm is 0 or lower. Example: with a floor of 500, a price of
                // 800 passes and 400 ends the load with onError.
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = csjSplashAd.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    // The raw price replaces the floor, so the discount below is taken from what
                    // the SDK bid.
                    minEcpm = mEcpm;
                }
                // The discount is truncated to int. Bidding with price 800 and discountRate 1000
                // gives 720; without bidding, a baseEcpm of 500 gives 450. Starting from baseEcpm
                // keeps repeated non-bidding loads from compounding the discount.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                // The fill report carries the discounted value. The same value goes to onSuccess
                // and to the later show and click reports.
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                splashAd = csjSplashAd;
                // onSuccess is sent before setSplashListener attaches the show, click and close
                // listener.
                CsjAdManager.this.callback.onSuccess(platform, adUnitId, minEcpm);
                setSplashListener(context, splashAd, sceneId, appId, splashListener);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // Handled like a load failure: the error is reported and the rendered ad is not
                // kept.
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, csjAdError.getCode());
                if (CsjAdManager.this.callback != null) {
                    CsjAdManager.this.callback.onError(platform, adUnitId);
                }
                cj.mobile.common.AdLogger.log("splash", platform + "-" + adUnitId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
            }
        }, 1000);
    }

    /**
     * Show and click reports read adUnitId, minEcpm, discountRate and placementId from the fields
     * when the event fires, not when the listener is attached. Close is only forwarded to the
     * caller and is not reported.
     */
    public final void setSplashListener(final Context context, final CSJSplashAd csjSplashAd, final String sceneId, final String appId, final CJSplashListener splashListener) {
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId, "", "", "");
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId);
                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }
        });
    }

    /**
     * 显示开屏到布局
     *
     * @param layoutBox 显示的布局
     */
    public void showSplashInto(ViewGroup layoutBox) {
        // Does nothing until a splash has rendered. Otherwise the container's views are replaced
        // by the SDK's splash view.
        if (splashAd != null) {
            layoutBox.removeAllViews();
            layoutBox.addView(splashAd.getSplashView());
        }
    }

    /**
     * 加载横幅
     *
     * @param width  宽度
     * @param height 高度
     */
    public void startBanner(final Activity context, final String appId, final String sceneId, final String adUnitId, final int width, final int height, final CJBannerListener bannerListener, final cj.mobile.common.AdCallback callback) {
        // Like startSplash, this runs loadBanner on AppConfig.executor and returns at once.
        cj.mobile.common.AppConfig.executor.execute(new BannerLoadTask(this, adUnitId, context, appId, sceneId, width, height, bannerListener, callback));
    }

    /**
     * 加载横幅
     *
     * @param width  宽度
     * @param height 高度
     */
    public void loadBanner(final Activity context, final String appId, final String sceneId, final String adUnitId, final int width, final int height, final CJBannerListener bannerListener, final cj.mobile.common.AdCallback callback) {
        // Same field setup as loadSplash, because the timeout handler and the banner listeners
        // read these fields.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "banner";
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Same arming as loadSplash: clear any earlier timeout, then post one 3000 ms message for
        // this ad unit.
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        // The caller's sizes go through SignUtil.toDp before they reach
        // setExpressViewAcceptedSize.
        int dpWidth = cj.mobile.common.SignUtil.toDp(context, width);
        int dpHeight = cj.mobile.common.SignUtil.toDp(context, height);
        // One ad is requested with the PRELOAD load type, whereas interstitial and full-screen use
        // LOAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // A banner claims the load when its list arrives. The caller hears success or failure only
        // after render, in setBannerInteraction.
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
                cj.mobile.common.AdLogger.log("banner", platform + code + "---" + message);
                callback.onError(platform, adUnitId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (loaded) return;
                loaded = true;
                // Here the discount is applied to the floor at load time, before render. With
                // bidding, onRenderSuccess then compares the bid against this discounted floor and
                // passes the raw bid to onSuccess. Example: a floor of 500 with discountRate 1000
                // becomes 450 here, and a bid of 460 is accepted and reported as 460.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                // This fill report goes out before render, with the discounted floor computed on
                // the line above.
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                // Listeners are attached before render() is called, because the render result
                // comes back only through the express interaction listener.
                setBannerInteraction(context, list.get(0), sceneId, appId, bannerListener, callback);
                list.get(0).render();
            }
        });
    }

    /**
     * A banner completes at render success, not at load. That is where bannerAd and bannerView are
     * set and where onSuccess or the bidding onError is sent; a render failure sends onError.
     */
    public final void setBannerInteraction(final Activity context, final TTNativeExpressAd ad, final String sceneId, final String appId, final CJBannerListener bannerListener, final cj.mobile.common.AdCallback callback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // The report uses the field values current at click time, then notifies the
                // caller.
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId);
                bannerListener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId, "", "", "");
                bannerListener.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure after the load was claimed reaches the caller as onError. No
                // timeout is pending for it to race, because loaded is already true.
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
                cj.mobile.common.AdLogger.log("banner", platform + code + "---" + msg);
                callback.onError(platform, adUnitId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Stored before the bid check, so that showBannerInto and the dislike handler can
                // reach the view.
                bannerAd = ad;
                bannerView = ad.getExpressAdView();
                // Price extraction follows the splash rules, but the comparison is against the
                // floor already discounted in onNativeExpressAdLoad.
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = bannerAd.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    minEcpm = mEcpm;
                }
                // No fill report is sent here, because reportFill already went out at load time.
                callback.onSuccess(platform, adUnitId, minEcpm);
            }
        });
        // Dislike handling is wired for the banner right after the interaction listener.
        setBannerDislike(context, ad, bannerListener);
    }

    /**
     * Takes an Activity because both setDislikeCallback and runOnUiThread need one.
     */
    public final void setBannerDislike(final Activity context, final TTNativeExpressAd ad, final CJBannerListener bannerListener) {
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // View changes must run on the UI thread, so the work is posted there. The order
                // is: remove the view, tell the caller, then destroy the SDK ad.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may already be detached, so removal happens only when it has a
                        // parent.
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                        bannerListener.onClose();
                        ad.destroy();
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 显示横幅到布局
     *
     * @param layoutBox 显示的布局
     */
    public void showBannerInto(ViewGroup layoutBox) {
        // Does nothing until a banner has rendered, because bannerView is first set in
        // onRenderSuccess.
        if (bannerView != null) {
            layoutBox.removeAllViews();
            layoutBox.addView(bannerView);
        }
    }

    /**
     * 销毁横幅广告
     */
    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * 加载插屏
     */
    public void startInterstitial(final Context context, final String appId, final String sceneId, final String adUnitId, final CJInterstitialListener interstitialListener, final cj.mobile.common.AdCallback callback) {
        // Same threading as startSplash: loadInterstitial runs on AppConfig.executor.
        cj.mobile.common.AppConfig.executor.execute(new InterstitialLoadTask(this, adUnitId, context, appId, sceneId, interstitialListener, callback));
    }

    /**
     * 加载插屏
     */
    public void loadInterstitial(final Context context, final String appId, final String sceneId, final String adUnitId, final CJInterstitialListener interstitialListener, final cj.mobile.common.AdCallback callback) {
        // Same field setup as the other loads; the timeout handler reads callback and adType from
        // here.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "interstitial";
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // Timeout arming matches loadSplash: 3000 ms for this ad unit, with any earlier message
        // cleared first.
        timeoutHandler.sendMessageDelayed(msg, 3000);
        // Only the code id and the LOAD type are set; full-screen video is requested without a
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // The same listener type serves interstitial and full-screen. Here the result goes to
        // interstitialAd, which showInterstitial uses.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Each outcome claims the load first, so the timeout and a late SDK answer cannot
                // both reach the caller.
                if (loaded) return;
                loaded = true;
                callback.onError(platform, adUnitId);
                cj.mobile.common.AdLogger.log("Interstitial", platform + "-" + adUnitId + "-" + code + "---" + message);
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (loaded) return;
                loaded = true;
                interstitialAd = ttFullScreenVideoAd;
                // Same bid rules as the splash path: only an Integer "price" counts, and anything
                // else reads as 0.
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = interstitialAd.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    minEcpm = mEcpm;
                }
                // Same discount formula. For example, without bidding, baseEcpm 1000 and
                // discountRate 2500 give 750.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                // The interaction listener is attached before onSuccess, so show and click
                // reporting is in place by the time the caller learns of the fill.
                setInterstitialListener(context, appId, sceneId, ttFullScreenVideoAd, interstitialListener, callback);
                callback.onSuccess(platform, adUnitId, minEcpm);
            }

            // Cache notifications are ignored; the fill is reported as soon as the ad loads.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Only show, click and close are forwarded. Video completion and skip do nothing for
     * interstitials, whereas setFullListener forwards completion as onVideoEnd.
     */
    public final void setInterstitialListener(final Context context, final String appId, final String sceneId, final TTFullScreenVideoAd fullScreenVideoAd, final CJInterstitialListener interstitialListener, final cj.mobile.common.AdCallback callback) {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId, "", "", "");
                interstitialListener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId);
                interstitialListener.onClick();
            }

            @Override
            public void onAdClose() {
                interstitialListener.onClose();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * 显示插屏
     */
    public void showInterstitial(final Activity context) {
        // The attempt is logged in both cases, and a second log line replaces the show when no ad
        // is held.
        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-showInterstitial");
        if (interstitialAd != null) {
            interstitialAd.showFullScreenVideoAd(context);
        } else {
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-interstitialAd=null");
        }
    }

    /**
     * 销毁全屏
     */
    public void destroyFullScreen() {
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    /**
     * 加载全屏
     */
    public void startFullScreen(final Activity context, final String adUnitId, final String appId, final String sceneId, final CJFullListener fullListener, final cj.mobile.common.AdCallback callback) {
        // Runs loadFullScreen on AppConfig.executor and returns at once.
        cj.mobile.common.AppConfig.executor.execute(new FullScreenLoadTask(this, adUnitId, context, appId, sceneId, fullListener, callback));
    }

    /**
     * 加载全屏
     */
    public void loadFullScreen(final Activity context, final String adUnitId, final String appId, final String sceneId, final CJFullListener fullListener, final cj.mobile.common.AdCallback callback) {
        // Same shared-field setup as loadInterstitial.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "fullScreen";
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Same flow as loadInterstitial, except the ad goes to fullScreenAd and onSuccess is sent
        // before setFullListener attaches its listener.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The first outcome claims the load; any later SDK callback or the timeout then
                // returns early.
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
                cj.mobile.common.AdLogger.log(adType, platform + code + "---" + message);
                callback.onError(platform, adUnitId);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (loaded) return;
                loaded = true;
                fullScreenAd = ttFullScreenVideoAd;
                // Bid handling is the same as for interstitial, reading the price from the stored
                // fullScreenAd.
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = fullScreenAd.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    minEcpm = mEcpm;
                }
                // Discounted as in the other formats, truncated to int. For example, bidding with
                // price 999 and discountRate 100 gives 989.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                callback.onSuccess(platform, adUnitId, minEcpm);
                setFullListener(context, sceneId, appId, ttFullScreenVideoAd, fullListener);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Forwards show, click, close and video completion. Show and click are also reported, using
     * the field values current at that moment.
     */
    public final void setFullListener(final Activity context, final String sceneId, final String appId, final TTFullScreenVideoAd fullScreenVideoAd, final CJFullListener fullListener) {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId, "", "", "");
                fullListener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId);
                fullListener.onClick();
            }

            @Override
            public void onAdClose() {
                fullListener.onClose();
            }

            @Override
            public void onVideoComplete() {
                fullListener.onVideoEnd();
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * 显示全屏
     */
    public void showFullScreen(Activity context) {
        // Does nothing when no full-screen ad is held, for example after destroyFullScreen.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(context);
        }
    }

    /**
     * 加载激励视频
     */
    public void startRewardVideo(final Context context, final String adUnitId, final String appId, final String sceneId, final CJRewardListener rewardListener, final cj.mobile.common.AdCallback callback) {
        // Runs loadRewardVideo on AppConfig.executor and returns at once.
        cj.mobile.common.AppConfig.executor.execute(new RewardLoadTask(this, adUnitId, context, appId, sceneId, rewardListener, callback));
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo(final Context context, final String adUnitId, final String appId, final String sceneId, final CJRewardListener rewardListener, final cj.mobile.common.AdCallback callback) {
        // Same shared-field setup as the other loads. RewardListener later reads adUnitId and
        // minEcpm from these fields.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "reward";
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Claim flag reset and timeout armed exactly as in loadSplash.
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        // The express size for reward ads comes from AppConfig.adLimit and adRefreshInterval
        // through toDp, not from caller arguments.
        int dpWidth = cj.mobile.common.SignUtil.toDp(context, cj.mobile.common.AppConfig.adLimit);
        int dpHeight = cj.mobile.common.SignUtil.toDp(context, cj.mobile.common.AppConfig.adRefreshInterval);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)
                .setOrientation(1)//必填参数，期望视频的播放方向
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Both outcomes check callback for null before using it, as in the splash load failure.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
                cj.mobile.common.AdLogger.log("reward", platform + "-" + adUnitId + "-" + code + "---" + message);
                if (callback != null) {
                    callback.onError(platform, adUnitId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (loaded) return;
                loaded = true;
                // Held in rewardVideoAd for showRewardVideo. The bid rules match the splash path.
                rewardVideoAd = ttRewardVideoAd;
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = rewardVideoAd.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    minEcpm = mEcpm;
                }
                // Same discount formula. For example, without bidding, baseEcpm 300 and
                // discountRate 0 stay at 300.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                // RewardListener is attached before onSuccess, so reward reporting is in place
                // before the caller can show the ad.
                setRewardListener(context, appId, sceneId, ttRewardVideoAd, rewardListener);
                if (callback != null) {
                    callback.onSuccess(platform, adUnitId, minEcpm);
                }
            }

            // Cache notifications are ignored; the fill is reported at load.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    public final void setRewardListener(final Context context, final String appId, final String sceneId, final TTRewardVideoAd rewardVideoAd, final CJRewardListener rewardListener) {
        // This manager is handed to RewardListener, which reads adUnitId, minEcpm, placementId,
        // mediaId and autoReport from it when events fire.
        rewardVideoAd.setRewardAdInteractionListener(new RewardListener(this, context, appId, sceneId, rewardListener));
    }

    /**
     * 显示激励视频
     */
    public void showRewardVideo(Activity context) {
        // Does nothing when no reward ad is held, for example after destroyRewardVideo.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(context);
        }
    }

    /**
     * 加载模板广告
     *
     * @param count 暂不支持
     */
    public void startNativeExpress(final Context context, final String sceneId, final String appId, final int width, final int height, final int count, final String adUnitId, final CJNativeExpressListener nativeExpressListener, final cj.mobile.common.AdCallback callback) {
        // Runs loadNativeExpress on AppConfig.executor. count is carried along, but the slot built
        // there sets an ad count of 1.
        cj.mobile.common.AppConfig.executor.execute(new NativeExpressLoadTask(this, adUnitId, context, sceneId, appId, width, height, count, nativeExpressListener, callback));
    }

    /**
     * 加载模板广告
     *
     * @param count 暂不支持
     */
    public void loadNativeExpress(final Context context, final String sceneId, final String appId, final int width, final int height, final int count, final String adUnitId, final CJNativeExpressListener nativeExpressListener, final cj.mobile.common.AdCallback callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "nativeExpress";
        cj.mobile.common.AdLogger.log(adType + "-load", platform + "-" + adUnitId);
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Resetting loaded here lets the timeout stay live until render succeeds, because a
        // non-empty list does not claim the load.
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        this.adUnitId = adUnitId;
        int dpWidth = cj.mobile.common.SignUtil.toDp(context, width);
        int dpHeight = cj.mobile.common.SignUtil.toDp(context, height);
        // The express size is given in dp after toDp, the image size is fixed at 640 by 320, and
        // one ad is requested whatever count is.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Native express claims the load only at render success, in setNativeListener. A non-empty
        // list leaves loaded false, so the timeout keeps running through render.
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (loaded) return;
                loaded = true;
                cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, code);
                cj.mobile.common.AdLogger.log(adType, platform + code + "---" + message);
                callback.onError(platform, adUnitId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (loaded) return;
                // A null or empty list claims the load and ends it with onError.
                if (list == null || list.size() == 0) {
                    cj.mobile.common.AdLogger.log(adType, platform + "---list.size()=0");
                    loaded = true;
                    callback.onError(platform, adUnitId);
                    return;
                }
                // Listeners are attached before render() so the render callbacks reach
                // setNativeListener.
                setNativeListener(context, sceneId, appId, list.get(0), callback, nativeExpressListener);
                list.get(0).render();
                // The view is tagged "0" and stored in nativeView, and the ad in nativeAd, right
                // after render is requested and before its outcome is known.
                list.get(0).getExpressAdView().setTag("0");
                nativeView = list.get(0).getExpressAdView();
                nativeAd = list.get(0);
            }
        });
    }

    /**
     * Render success is where a native express load completes. There it claims loaded, applies the
     * bid rules and discount, reports the fill and sends onSuccess. Click and show pass the ad's
     * express view to the caller.
     */
    public final void setNativeListener(final Context context, final String sceneId, final String appId, final TTNativeExpressAd ad, final cj.mobile.common.AdCallback callback, final CJNativeExpressListener nativeExpressListener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                cj.mobile.common.AdReporter.reportClick(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId);
                nativeExpressListener.onClick(ad.getExpressAdView());
            }

            @Override
            public void onAdShow(View view, int type) {
                cj.mobile.common.AdReporter.reportShow(context, appId, platform, adUnitId, minEcpm, discountRate, placementId, sceneId, "", "", "");
                nativeExpressListener.onShow(ad.getExpressAdView());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged and loaded stays false. The caller hears of it
                // only through the timeout's onError, 3000 ms after the load was armed.
                cj.mobile.common.AdLogger.log("NativeExpress", platform + code + "---" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // If the timeout already claimed the load, a late render success sends nothing.
                if (loaded) return;
                loaded = true;
                // Same bid rules as the splash path, reading the price from this ad's media extra
                // info.
                if (bidding) {
                    int mEcpm = 0;
                    try {
                        Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
                        if (mediaExtraInfo != null) {
                            Object price = mediaExtraInfo.get("price");
                            if (price != null && price instanceof Integer) {
                                mEcpm = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (mEcpm < minEcpm) {
                        cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "bidding-eCpm<后台设定");
                        cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-" + mEcpm + "-bidding-eCpm<后台设定");
                        if (callback != null) {
                            callback.onError(platform, adUnitId);
                        }
                        return;
                    }
                    minEcpm = mEcpm;
                }
                // For example, bidding with price 300 and discountRate 500 gives 285.
                minEcpm = (int) ((bidding ? minEcpm : baseEcpm) * ((10000.0 - discountRate) / 10000.0));
                cj.mobile.common.AdReporter.reportFill(platform, minEcpm, discountRate, adUnitId, sceneId, "", "");
                callback.onSuccess(platform, adUnitId, minEcpm);
            }
        });
        // Dislike is wired after the interaction listener; it takes effect only when the context
        // is an Activity.
        setNativeDislike(context, sceneId, appId, ad, nativeExpressListener);
    }

    public final void setNativeDislike(final Context context, final String sceneId, final String appId, final TTNativeExpressAd ad, final CJNativeExpressListener nativeExpressListener) {
        // setDislikeCallback needs an Activity. With any other Context no dislike callback is set,
        // and this ad then has nothing that sends onClose.
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Only the caller is told: the view stays in place and the ad is not
                    // destroyed, unlike in the banner dislike handler.
                    nativeExpressListener.onClose(ad.getExpressAdView());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 加载短视频
     */
    public void startVideoFlow(final Activity context, final String adUnitId, final String sceneId, final String appId, final int width, final int height, final CJVideoFlowListener videoFlowListener, final cj.mobile.common.AdCallback callback) {
        // Runs loadVideoFlow on AppConfig.executor and returns at once.
        cj.mobile.common.AppConfig.executor.execute(new VideoFlowLoadTask(this, adUnitId, context, sceneId, appId, width, height, videoFlowListener, callback));
    }

    /**
     * 加载短视频
     *
     * @param context 必须使用activity
     */
    public void loadVideoFlow(final Activity context, final String adUnitId, final String sceneId, final String appId, final int width, final int height, final CJVideoFlowListener videoFlowListener, final cj.mobile.common.AdCallback callback) {
        // Same shared-field setup as the other loads; DrawFeedListener reads adType and platform
        // back through its owner.
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.context = context;
        adType = "videoFlow";
        // Only reportLoad runs here; this format writes no "-load" log line.
        cj.mobile.common.AdReporter.reportLoad(platform, adUnitId, sceneId);
        if (context == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "context=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-context=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        loaded = false;
        Message msg = new Message();
        msg.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // Timeout arming matches the other formats: clear earlier messages, then wait 3000 ms.
        timeoutHandler.sendMessageDelayed(msg, 3000);
        int dpWidth = cj.mobile.common.SignUtil.toDp(context, width);
        int dpHeight = cj.mobile.common.SignUtil.toDp(context, height);
        // One ad is requested at the caller's size converted to dp.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)
                .setAdCount(1)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (ttAdNative == null) {
            cj.mobile.common.AdReporter.reportError(platform, adUnitId, sceneId, "ttAdNative=null");
            cj.mobile.common.AdLogger.log(adType, platform + "-" + adUnitId + "-ttAdNative=null");
            if (callback != null) {
                callback.onError(platform, adUnitId);
            }
            return;
        }
        // Results go to DrawFeedListener, which gets this manager and the parameters. It writes
        // loaded, expressAd and adView back on the manager.
        ttAdNative.loadExpressDrawFeedAd(adSlot, new DrawFeedListener(this, adUnitId, sceneId, callback, videoFlowListener, context, appId));
    }


    /**
     * Carries loadSplash and its arguments onto AppConfig.executor.
     */
    private static class SplashLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Context context;
        private String appId;
        private String sceneId;
        private int width;
        private int height;
        private CJSplashListener splashListener;
        private cj.mobile.common.AdCallback callback;

        public SplashLoadTask(CsjAdManager abstractAdManager, String adUnitId, Context context, String appId, String sceneId, int width, int height, CJSplashListener splashListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.appId = appId;
            this.sceneId = sceneId;
            this.width = width;
            this.height = height;
            this.splashListener = splashListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs on an AppConfig.executor thread. The timeout that loadSplash arms still fires
            // on the main looper.
            this.abstractAdManager.loadSplash(this.context, this.appId, this.sceneId, this.adUnitId, this.width, this.height, this.splashListener, this.callback);
        }
    }

    /**
     * Carries loadBanner and its arguments onto AppConfig.executor.
     */
    private static class BannerLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Activity context;
        private String appId;
        private String sceneId;
        private int width;
        private int height;
        private CJBannerListener bannerListener;
        private cj.mobile.common.AdCallback callback;

        public BannerLoadTask(CsjAdManager abstractAdManager, String adUnitId, Activity context, String appId, String sceneId, int width, int height, CJBannerListener bannerListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.appId = appId;
            this.sceneId = sceneId;
            this.width = width;
            this.height = height;
            this.bannerListener = bannerListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // loadBanner takes appId before sceneId and adUnitId, the same order as loadSplash.
            this.abstractAdManager.loadBanner(this.context, this.appId, this.sceneId, this.adUnitId, this.width, this.height, this.bannerListener, this.callback);
        }
    }

    /**
     * Carries loadInterstitial and its arguments onto AppConfig.executor.
     */
    private static class InterstitialLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Context context;
        private String appId;
        private String sceneId;
        private CJInterstitialListener interstitialListener;
        private cj.mobile.common.AdCallback callback;

        public InterstitialLoadTask(CsjAdManager abstractAdManager, String adUnitId, Context context, String appId, String sceneId, CJInterstitialListener interstitialListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.appId = appId;
            this.sceneId = sceneId;
            this.interstitialListener = interstitialListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // loadInterstitial takes appId, then sceneId, then adUnitId.
            this.abstractAdManager.loadInterstitial(this.context, this.appId, this.sceneId, this.adUnitId, this.interstitialListener, this.callback);
        }
    }

    /**
     * Carries loadFullScreen and its arguments onto AppConfig.executor.
     */
    private static class FullScreenLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Activity context;
        private String appId;
        private String sceneId;
        private CJFullListener fullListener;
        private cj.mobile.common.AdCallback callback;

        public FullScreenLoadTask(CsjAdManager abstractAdManager, String adUnitId, Activity context, String appId, String sceneId, CJFullListener fullListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.appId = appId;
            this.sceneId = sceneId;
            this.fullListener = fullListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // loadFullScreen takes adUnitId before appId and sceneId, unlike loadSplash and
            // loadBanner.
            this.abstractAdManager.loadFullScreen(this.context, this.adUnitId, this.appId, this.sceneId, this.fullListener, this.callback);
        }
    }

    /**
     * Carries loadRewardVideo and its arguments onto AppConfig.executor.
     */
    private static class RewardLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Context context;
        private String appId;
        private String sceneId;
        private CJRewardListener rewardListener;
        private cj.mobile.common.AdCallback callback;

        public RewardLoadTask(CsjAdManager abstractAdManager, String adUnitId, Context context, String appId, String sceneId, CJRewardListener rewardListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.appId = appId;
            this.sceneId = sceneId;
            this.rewardListener = rewardListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // loadRewardVideo takes adUnitId first, as loadFullScreen does.
            this.abstractAdManager.loadRewardVideo(this.context, this.adUnitId, this.appId, this.sceneId, this.rewardListener, this.callback);
        }
    }

    /**
     * Carries loadNativeExpress and its arguments onto AppConfig.executor.
     */
    private static class NativeExpressLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Context context;
        private String sceneId;
        private String appId;
        private int width;
        private int height;
        private int count;
        private CJNativeExpressListener nativeExpressListener;
        private cj.mobile.common.AdCallback callback;

        public NativeExpressLoadTask(CsjAdManager abstractAdManager, String adUnitId, Context context, String sceneId, String appId, int width, int height, int count, CJNativeExpressListener nativeExpressListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.sceneId = sceneId;
            this.appId = appId;
            this.width = width;
            this.height = height;
            this.count = count;
            this.nativeExpressListener = nativeExpressListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Arguments are reordered to match loadNativeExpress, where sceneId comes before appId
            // and adUnitId comes after count.
            this.abstractAdManager.loadNativeExpress(this.context, this.sceneId, this.appId, this.width, this.height, this.count, this.adUnitId, this.nativeExpressListener, this.callback);
        }
    }

    /**
     * Carries loadVideoFlow and its arguments onto AppConfig.executor.
     */
    private static class VideoFlowLoadTask implements Runnable {
        private CsjAdManager abstractAdManager;
        private String adUnitId;
        private Activity context;
        private String sceneId;
        private String appId;
        private int width;
        private int height;
        private CJVideoFlowListener videoFlowListener;
        private cj.mobile.common.AdCallback callback;

        public VideoFlowLoadTask(CsjAdManager abstractAdManager, String adUnitId, Activity context, String sceneId, String appId, int width, int height, CJVideoFlowListener videoFlowListener, cj.mobile.common.AdCallback callback) {
            this.abstractAdManager = abstractAdManager;
            this.adUnitId = adUnitId;
            this.context = context;
            this.sceneId = sceneId;
            this.appId = appId;
            this.width = width;
            this.height = height;
            this.videoFlowListener = videoFlowListener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // loadVideoFlow takes adUnitId, then sceneId, then appId.
            this.abstractAdManager.loadVideoFlow(this.context, this.adUnitId, this.sceneId, this.appId, this.width, this.height, this.videoFlowListener, this.callback);
        }
    }

    /**
     * Listener for the draw feed load started by loadVideoFlow. It keeps that load's arguments and
     * the owning manager, so ExpressInteractionListener and ExpressVideoListener can reach them
     * through it.
     */
    static class DrawFeedListener implements TTAdNative.NativeExpressAdListener {
        /**
         * owner is written back by onNativeExpressAdLoad and read by the two express listeners.
         * The other fields are this load's arguments, fixed at construction.
         */
        final CsjAdManager owner;
        final String adUnitId;
        final String sceneId;
        final cj.mobile.common.AdCallback callback;
        final CJVideoFlowListener listener;
        final Activity activity;
        final String appId;

        DrawFeedListener(CsjAdManager owner, String adUnitId, String sceneId, cj.mobile.common.AdCallback callback, CJVideoFlowListener listener, Activity activity, String appId) {
            this.owner = owner;
            this.adUnitId = adUnitId;
            this.sceneId = sceneId;
            this.callback = callback;
            this.listener = listener;
            this.activity = activity;
            this.appId = appId;
        }

        @Override
        public void onError(int code, String message) {
            // Checks and sets the owner's shared loaded flag, racing the owner's timeout like the
            // other formats.
            if (owner.loaded) return;
            owner.loaded = true;
            cj.mobile.common.AdReporter.reportError(owner.platform, adUnitId, sceneId, code);
            cj.mobile.common.AdLogger.log(owner.adType, owner.platform + code + "---" + message);
            if (callback != null) {
                callback.onError(owner.platform, adUnitId);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (owner.loaded) return;
            // The load is claimed before the size check, so an empty or null list ends it with
            // onError.
            owner.loaded = true;
            if (list == null || list.size() == 0) {
                if (callback != null) {
                    callback.onError(owner.platform, adUnitId);
                }
                return;
            }
            TTNativeExpressAd ad = list.get(0);
            // The ad and its view are published on the owner before render(), so the video and
            // interaction listeners can pass owner.adView with their events.
            owner.expressAd = ad;
            owner.adView = ad.getExpressAdView();
            ad.setVideoAdListener(new ExpressVideoListener(this));
            ad.setExpressInteractionListener(new ExpressInteractionListener(this));
            ad.render();
            // Success is sent at load, before render completes, with owner.minEcpm as it stands.
            // Video flow makes no bid check, applies no discount and sends no fill report.
            if (callback != null) {
                callback.onSuccess(owner.platform, adUnitId, owner.minEcpm);
            }
        }
    }
}
