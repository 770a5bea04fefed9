/*
 * Wraps the HX ad SDK for splash, interstitial, native express and reward ads and reports each
 * load's outcome to an AdCallback. Each load method does the same steps. It stores the callback
 * and slot, resets the handled flag and the working floor price, posts a 3000 ms timeout on a
 * main-looper Handler, and starts an SDK load. Whichever of timeout, load success or load failure
 * runs first sets handled, and the later ones return early. In bidding mode a loaded ad's eCPM
 * must reach the floor; the price is then discounted and passed to onSuccess. Native and reward
 * events go to separate listener classes, which read and write this adapter's state through the
 * static accessors at the end.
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

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.interstitial.HXInterstitialAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.ad.nativead.HXNativeAd;
import com.hxad.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.hxad.sdk.ad.splash.HXSplashAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXPrivacyConfig;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.version.VersionInfo;

public class HxAdapter {

    /**
     * Shared by the timeout handler, the inline listeners and the listener classes. Each load with
     * a non-null context sets it to false, and the first result to arrive sets it to true.
     */
    public boolean handled;//是否已处理加载结果
    /**
     * Replaced on every load call, so a timeout firing later reports to the callback of the most
     * recent load.
     */
    public AdCallback callback;
    /**
     * One ad object per format, each replaced by its own load. Show, destroy and win/loss calls
     * act on the object from the last load of that format.
     */
    public HXInterstitialAd interstitialAd;
    public HXSplashAd splashAd;
    public HXNativeAd nativeAd;
    public HXRewardVideoAd rewardVideoAd;
    /**
     * Set only when a native express render succeeds, and handed to the express listener's onShow,
     * onClick and onClose.
     */
    public View view;
    public String slotId;
    /**
     * reportWin and reportLoss send notices only when this is SPLASH or INTERSTITIAL.
     */
    public int adSource;//广告类型标识(AdType)
    public String adType;//广告类型(splash、interstitial、nativeExpress、reward)
    public boolean bidding;
    /**
     * Working price of the current load. It is reset from baseFloorPrice at load start, replaced
     * by the eCPM when a bid passes, then discounted. Show and click reports carry this final
     * value.
     */
    public int floorPrice;
    /**
     * Value given to setFloorPrice, kept so each load restarts from it rather than from the
     * previous load's discounted price.
     */
    private int baseFloorPrice;
    /**
     * Discount in units of 1/10000 of the price: 0 leaves the price unchanged and 10000 drives it
     * to 0.
     */
    public int discountRate;
    public String userId;//用户id
    public String extraData;
    /**
     * When true and userId is non-empty, the reward listener starts a verify task on exposure
     * instead of reporting the reward itself in onReward.
     */
    public boolean serverVerify;
    /**
     * Sent with the loss notice. Here it is set to 2 on timeout, and for splash to 1 after a
     * passing bid and 0 on load failure; other paths keep the previous value.
     */
    public int lossReason;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread. One handler serves all four
     * ad types, so starting any load drops the pending timeout of any other.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The message carries the posId of the load that posted it; each load removes pending
            // messages before posting its own, so only the latest load's timeout can fire.
            String posId = (String) msg.obj;
            // A set handled flag means the SDK answered first, so the timeout does nothing.
            if (handled) {
                return;
            }
            handled = true;
            lossReason = 2;
            AdLogger.log(adType, "hx-" + posId + "----timeOut");
            AdReporter.reportError("hx", posId, slotId,"timeOut");
            if (callback != null)
                callback.onError("hx", posId);
        }
    };

    /**
     * bidding is read when the load result arrives, so changing it during a load changes that
     * load's price check.
     */
    public HxAdapter setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    /**
     * Sets both the working and the base price. Later loads reset floorPrice from the base, so the
     * value set here applies to every following load.
     */
    public HxAdapter setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        this.baseFloorPrice = floorPrice;
        return this;
    }

    public HxAdapter setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /**
     * userId goes into show and click reports and gates reward handling in the reward listener,
     * where null or empty turns it off. extraData is passed on with the client-side reward report.
     */
    public HxAdapter setUserInfo(String userId, String extraData) {
        this.userId = userId;
        this.extraData = extraData;
        return this;
    }

    public HxAdapter setServerVerify(boolean serverVerify) {
        this.serverVerify = serverVerify;
        return this;
    }

    /**
     * Null until the first native express render succeeds; after that it holds the last rendered
     * view.
     */
    public View getView() {
        return view;
    }

    /**
     * 初始化
     */
    public void initSdk(Context context, String appId) {
        // The two timestamps only measure how long SDK init takes, and that duration is logged
        // with the SDK version.
        long startTime = System.currentTimeMillis();
        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(appId);
        // Each privacy answer is computed from AppConfig flags when the SDK calls the method, not
        // captured when init runs.
        builder.setPrivacyConfig(new HXPrivacyConfig() {
            @Override
            public boolean canUseLocation() {
                // Location, MAC address and Wi-Fi state are allowed only when
                // AppConfig.isReleaseBuild is false.
                return AppConfig.isReleaseBuild ? false : true;
            }

            @Override
            public boolean canUseSensor() {
                return AppConfig.isAutoRefresh;
            }

            @Override
            public int getPersonalizedState() {
                if (AppConfig.isDownloading) {
                    //同意个性化
                    return 1;
                } else {
                    //拒绝个性化
                    return 0;
                }
            }

            @Override
            public boolean canUseMacAddress() {
                return AppConfig.isReleaseBuild ? false : true;
            }

            @Override
            public boolean canUseWifiState() {
                return AppConfig.isReleaseBuild ? false : true;
            }

            @Override
            public boolean canUseAppList() {
                return AppConfig.isStatEnabled;
            }
        });
        HXSDK.init(context, builder.build());
        long endTime = System.currentTimeMillis();
        AdLogger.log("init-hx", "success-version-" + new VersionInfo().getVersion() + ":" + (endTime - startTime));
    }

    /**
     * 开屏
     */
    public void loadSplash(final Context context, final String sceneId, final String slotId, String posId, int width, int height, final CJSplashListener listener, final AdCallback callback) {
        // On a null context the load ends with a single onError and no timeout is posted. handled,
        // floorPrice and the previous splashAd are left as they were.
        this.callback = callback;
        this.slotId = slotId;
        adSource = AdType.SPLASH;
        adType = "splash";
        AdLogger.log(adType + "-load", "hx-" + posId);
        AdReporter.reportLoad("hx", posId, slotId);
        if (context == null) {
            AdReporter.reportError("hx", posId, slotId,"context=null");
            AdLogger.log(adType, "hx-" + posId + "-context=null");
            if (callback != null)
                callback.onError("hx", posId);
            return;
        }
        // Reset before the timeout is posted, so the new timeout and the SDK callbacks can both
        // claim this load's result.
        handled = false;
        floorPrice = baseFloorPrice;
        Message msg = new Message();
        msg.obj = posId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // The handler timeout and the SDK request timeout are both 3000 ms, so either may answer
        // first; the handled flag keeps only the first.
        timeoutHandler.sendMessageDelayed(msg, 3000);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(posId);
        builder.setTimeout(3000);
        builder.setWidth(width);
        builder.setHeight(height);
        splashAd = new HXSplashAd(context, builder.build(), new HXSplashListener() {
            @Override
            public void onAdSkipped() {
                if (listener != null)
                    listener.onClose();
            }

            @Override
            public void onAdExposed() {
                // Exposure and click reports use floorPrice as it stands then, which after a
                // successful load is the discounted price.
                AdReporter.reportShow(context, sceneId, "hx", posId, floorPrice,discountRate, userId, slotId,"","","");
                if (listener != null)
                    listener.onShow();
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, sceneId, "hx", posId, floorPrice,discountRate, userId, slotId);
                if (listener != null)
                    listener.onClick();
            }

            @Override
            public void onAdClosed() {
                if (listener != null)
                    listener.onClose();
            }

            @Override
            public void onAdLoadSucceed() {
                if (handled) {
                    return;
                }
                handled = true;
                // splashAd is assigned only when the constructor returns; if a callback finds it
                // still null, the load is reported as an error.
                if (splashAd == null) {
                    AdReporter.reportError("hx", posId, slotId,"ad=null");
                    AdLogger.log(adType, "hx-" + posId + "-ad=null");
                    if (callback != null)
                        callback.onError("hx", posId);
                    return;
                }
                // With floor 3000, an eCPM of 2500 ends in onError. An eCPM of 5000 replaces
                // floorPrice with 5000 and sets lossReason to 1 before the discount is applied.
                if (bidding) {
                    int ecpm = splashAd.getEcpm();
                    if (ecpm < floorPrice) {
                        AdReporter.reportError("hx", posId, slotId,"bidding-eCpm<后台设定");
                        AdLogger.log(adType, "hx-" + posId + "-" +ecpm+ "-bidding-eCpm<后台设定");
                        if (callback != null)
                            callback.onError("hx", posId);
                        return;
                    }else{
                        lossReason = 1;
                        floorPrice = splashAd.getEcpm();
                    }
                }
                // discountRate is in units of 1/10000; for example 4000 with rate 1500 gives
                // (int)(4000*0.85)=3400. This overwrites floorPrice for this load; the next load
                // starts again from the value given to setFloorPrice.
                floorPrice=(int)(floorPrice*((10000-discountRate)/10000.0));
                AdReporter.reportLoadSuccess("hx", floorPrice,discountRate, posId, slotId,"","");
                if (callback != null)
                    callback.onSuccess("hx", posId, floorPrice);
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                if (handled) {
                    return;
                }
                handled = true;
                lossReason = 0;
                // The SDK's error code is what gets reported; its message is only logged.
                AdReporter.reportError("hx", posId, slotId, errorInfo.getCode());
                if (callback != null)
                    callback.onError("hx", posId);
                AdLogger.log("splash", "hx-" + posId + "-" + errorInfo.getCode() + "-" + errorInfo.getMessage());
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                // A failed exposure is only logged, and the listener is not told.
                AdLogger.log("splash", "hx-" + posId + "-" + errorInfo.getCode() + "-" + errorInfo.getMessage());
            }
        });
        // The load starts only after the listener is attached, and results arrive through the
        // listener methods above.
        splashAd.loadAd();
    }

    /**
     * 展示开屏
     */
    public void showSplash(ViewGroup container) {
        // Does nothing if no splash was loaded. It does not check handled or whether the load
        // succeeded.
        if (splashAd != null)
            splashAd.showAd(container);
    }

    /**
     * 销毁开屏
     */
    public void destroySplash() {
        if (splashAd != null)
            splashAd.destroy();
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitial(final Context context, final String sceneId, String posId, final String slotId, final CJInterstitialListener listener, final AdCallback callback) {
        // Same flow as loadSplash but without width and height. Unlike splash, it leaves
        // lossReason unchanged when a bid passes or the load fails.
        this.callback = callback;
        this.slotId = slotId;
        adSource = AdType.INTERSTITIAL;
        adType = "interstitial";
        // The log tag shows whether this load runs in bidding mode.
        AdLogger.log(adType + (bidding ? "-load-bidding" : "-load"), "hx-" + posId);
        AdReporter.reportLoad("hx", posId, slotId);
        if (context == null) {
            AdReporter.reportError("hx", posId, slotId,"context=null");
            AdLogger.log(adType, "hx-" + posId + "-context=null");
            if (callback != null)
                callback.onError("hx", posId);
            return;
        }
        handled = false;
        Message msg = new Message();
        msg.obj = posId;
        floorPrice = baseFloorPrice;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(posId);
        builder.setTimeout(3000);
        interstitialAd = new HXInterstitialAd(context, builder.build(), new HXInterstitialListener() {
            @Override
            public void onAdLoadSucceed() {
                if (handled) {
                    return;
                }
                handled = true;
                if (interstitialAd == null) {
                    AdReporter.reportError("hx", posId, slotId,"ad=null");
                    AdLogger.log(adType, "hx-" + posId + "-ad=null");
                    if (callback != null)
                        callback.onError("hx", posId);
                    return;
                }
                // Example: with floor 2000, an eCPM of 1800 ends in onError. An eCPM of 2600
                // becomes the price, and with discountRate 1000 onSuccess gets
                // (int)(2600*0.9)=2340.
                if (bidding) {
                    int ecpm = interstitialAd.getEcpm();
                    if (ecpm < floorPrice) {
                        AdReporter.reportError("hx", posId, slotId,"bidding-eCpm<后台设定");
                        AdLogger.log(adType, "hx-" + posId + "-bidding-eCpm<后台设定");
                        if (callback != null)
                            callback.onError("hx", posId);
                        return;
                    }else{
                        floorPrice = ecpm;
                    }
                }
                floorPrice=(int)(floorPrice*((10000-discountRate)/10000.0));
                AdReporter.reportLoadSuccess("hx", floorPrice,discountRate, posId, slotId,"","");
                if (callback != null)
                    callback.onSuccess("hx", posId, floorPrice);
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                if (handled) {
                    return;
                }
                handled = true;
                AdReporter.reportError("hx", posId, slotId,  errorInfo.getCode());
                AdLogger.log(adType, "hx-" + posId + "-" + errorInfo.getCode() + "--" + errorInfo.getMessage());
                if (callback != null)
                    callback.onError("hx", posId);
            }

            @Override
            public void onAdExposed() {
                AdReporter.reportShow(context, sceneId, "hx", posId, floorPrice,discountRate, userId, slotId,"","","");
                if (listener != null)
                    listener.onShow();
            }

            // Ignored: nothing is logged or reported, and the listener is not called.
            @Override
            public void onAdExposeFailed(HXErrorInfo adError) {

            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, sceneId, "hx", posId, floorPrice,discountRate, userId, slotId);
                if (listener != null)
                    listener.onClick();
            }

            @Override
            public void onAdClosed() {
                if (listener != null)
                    listener.onClose();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * 展示插屏广告
     */
    public void showInterstitial(Context context) {
        // Shows the last loaded interstitial from the given context. The load result is not
        // checked here.
        if (interstitialAd != null)
            interstitialAd.showAd(context);
    }

    /**
     * 销毁插屏广告
     */
    public void destroyInterstitial() {
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    /**
     * 加载原生模板广告
     */
    public void loadNativeExpress(final Context context, final String sceneId, String posId, final String slotId, int width, int height, final CJNativeExpressListener listener, final AdCallback callback) {
        // Same setup as loadSplash, including width and height. The native request is settled by
        // render results, not load results.
        this.callback = callback;
        this.slotId = slotId;
        adSource = AdType.NATIVE_EXPRESS;
        adType = "nativeExpress";
        AdLogger.log(adType + (bidding ? "-load-bidding" : "-load"), "hx-" + posId);
        AdReporter.reportLoad("hx", posId, slotId);
        if (context == null) {
            AdReporter.reportError("hx", posId, slotId,"context=null");
            AdLogger.log(adType, "hx-" + posId + "-context=null");
            if (callback != null)
                callback.onError("hx", posId);
            return;
        }
        handled = false;
        floorPrice = baseFloorPrice;
        Message msg = new Message();
        msg.obj = posId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(posId);
        builder.setTimeout(3000);
        builder.setWidth(width);
        builder.setHeight(height);
        // HxNativeExpressListener receives this adapter and all request data.
        // HxNativeInteractionListener reads them back from it.
        nativeAd = new HXNativeAd(context, builder.build(), new HxNativeExpressListener(this,callback,posId,context,sceneId,slotId,listener));
        nativeAd.loadAd();
    }

    /**
     * 销毁原生模板广告
     */
    public void destroyNativeAd() {
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * 加载激励
     */
    public void loadReward(final Context context, final String sceneId, String posId, final String slotId, final CJRewardListener listener, final AdCallback callback) {
        // Same request flow as the other formats. The results, bidding check, discount and reward
        // handling run in HxRewardListener.
        this.callback = callback;
        this.slotId = slotId;
        adSource = AdType.REWARD;
        adType = "reward";
        AdLogger.log(adType + (bidding ? "-load-bidding" : "-load"), "hx-" + posId);
        AdReporter.reportLoad("hx", posId, slotId);
        if (context == null) {
            AdReporter.reportError("hx", posId, slotId,"context=null");
            AdLogger.log(adType, "hx-" + posId + "-context=null");
            if (callback != null)
                callback.onError("hx", posId);
            return;
        }
        handled = false;
        floorPrice = baseFloorPrice;
        Message msg = new Message();
        msg.obj = posId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(posId);
        builder.setTimeout(3000);
        rewardVideoAd = new HXRewardVideoAd(context, builder.build(), new HxRewardListener(this,sceneId,slotId,context,listener,posId,callback));
        rewardVideoAd.loadAd();
    }

    /**
     * 展示激励
     */
    public void showReward(Activity activity) {
        // Needs an Activity and shows the last loaded reward video. It does nothing if no reward
        // load has been made.
        if (rewardVideoAd != null)
            rewardVideoAd.showAd(activity);
    }

    /**
     * 销毁激励
     */
    public void destroyRewardVideo() {
        if (rewardVideoAd != null)
            rewardVideoAd.destroy();
    }

    /**
     * 竞败上报
     */
    public void reportLoss(int winPrice, String adn) {
        // Puts winPrice and the stored lossReason into one map for the SDK's loss notice.
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", winPrice);
        map.put("lossReason",lossReason);
        // Dispatches on the type of the most recent load call. Only splash and interstitial get a
        // notice, so after a native or reward load nothing is sent.
        if (adSource == AdType.SPLASH) {
            if (splashAd != null)
                splashAd.sendLossNotice(map);
        }
        if (adSource == AdType.INTERSTITIAL) {
            if (interstitialAd != null)
                interstitialAd.sendLossNotice(map);
        }
    }

    /**
     * 竞价成功上报
     */
    public void reportWin(int winPrice) {
        // Same dispatch as reportLoss, but the map holds only winPrice.
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", winPrice);
        if (adSource == AdType.SPLASH) {
            if (splashAd != null)
                splashAd.sendWinNotice(map);
        }
        if (adSource == AdType.INTERSTITIAL) {
            if (interstitialAd != null)
                interstitialAd.sendWinNotice(map);
        }
    }

    // 供监听器读写状态的静态方法
    public static boolean isHandled(HxAdapter adapter) {
        return adapter.handled;
    }

    /**
     * Setters return the value just written, not the previous one.
     */
    public static boolean setHandled(HxAdapter adapter, boolean handled) {
        adapter.handled = handled;
        return handled;
    }

    public static HXInterstitialAd getInterstitialAd(HxAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static View getView(HxAdapter adapter) {
        return adapter.view;
    }

    public static View setView(HxAdapter adapter, View view) {
        adapter.view = view;
        return view;
    }

    public static HXNativeAd getNativeAd(HxAdapter adapter) {
        return adapter.nativeAd;
    }

    public static boolean isServerVerify(HxAdapter adapter) {
        return adapter.serverVerify;
    }

    /**
     * Changes only the working price; baseFloorPrice stays, so the next load still starts from the
     * configured floor.
     */
    public static int setFloorPrice(HxAdapter adapter, int floorPrice) {
        adapter.floorPrice = floorPrice;
        return floorPrice;
    }

    public static int setLossReason(HxAdapter adapter, int lossReason) {
        adapter.lossReason = lossReason;
        return lossReason;
    }

    public static String getExtraData(HxAdapter adapter) {
        return adapter.extraData;
    }

    public static HXRewardVideoAd getRewardVideoAd(HxAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static String getAdType(HxAdapter adapter) {
        return adapter.adType;
    }

    public static String getSlotId(HxAdapter adapter) {
        return adapter.slotId;
    }

    public static AdCallback getCallback(HxAdapter adapter) {
        return adapter.callback;
    }

    public static HXSplashAd getSplashAd(HxAdapter adapter) {
        return adapter.splashAd;
    }

    public static boolean isBidding(HxAdapter adapter) {
        return adapter.bidding;
    }

    /**
     * After a successful load this is the discounted price, not the raw eCPM or the configured
     * floor.
     */
    public static int getFloorPrice(HxAdapter adapter) {
        return adapter.floorPrice;
    }

    public static int getDiscountRate(HxAdapter adapter) {
        return adapter.discountRate;
    }

    public static String getUserId(HxAdapter adapter) {
        return adapter.userId;
    }
}
