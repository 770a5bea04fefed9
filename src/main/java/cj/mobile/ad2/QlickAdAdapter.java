/*
 * Runs one ad request at a time against the Qlick SDK, for splash, interstitial, native express
 * and reward formats. Each load method stores the caller's AdCallback, posId and adType on the
 * instance, logs and reports the request, checks the context, arms a 3-second timeout on
 * timeoutHandler, and then hands the SDK a callback object that keeps this adapter. Those fields
 * are overwritten on every call, so a second load on the same instance replaces the listener and,
 * on the three non-splash paths, drops the earlier pending timeout. The show and destroy methods
 * act only on ad objects stored after a load, and the static assign and get methods read and write
 * the same public fields; SplashInitTask reads adType and timeoutHandler through them.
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
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import com.qlick.adx.sdk.api.QlickAdSlot;
import com.qlick.adx.sdk.api.QlickNative;
import com.qlick.adx.sdk.api.QlickSDKConfig;
import com.qlick.adx.sdk.api.QlickSdk;
import com.qlick.adx.sdk.interf.QlickInteractionAd;
import com.qlick.adx.sdk.interf.QlickNativeExpressAd;
import com.qlick.adx.sdk.interf.QlickRewardVideoAd;
import com.qlick.adx.sdk.interf.QlickSplashAd;

public class QlickAdAdapter {
    /**
     * Set to true by the timeout handler when it fires, and by assignTimedOut. The interstitial,
     * native express and reward loads set it back to false just before arming a new timeout.
     */
    public boolean timedOut;
    public String adType;
    public QlickSplashAd splashAd;
    public QlickInteractionAd interactionAd;
    public QlickNativeExpressAd nativeExpressAd;
    public QlickRewardVideoAd rewardVideoAd;
    public View expressView;
    /**
     * Starts empty rather than null, so getRequestId returns a string even before assignRequestId
     * has stored one.
     */
    public String requestId = "";
    public String posId;
    public boolean showOnLoad;
    public String extraId;
    public String extraName;
    /**
     * In this class bidding only picks the "-load-bidding" log tag. showOnLoad, the extras and the
     * sizes are only stored here and read back through the static getters.
     */
    public boolean bidding;
    public int adWidth;
    public int adHeight;

    // Reports a timeout when a load request got no answer in time
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the slot id that was put there when the timeout was armed, so the
            // report names the slot of that request.
            String slotId = (String) msg.obj;
            // Returns without reporting while timedOut is already true, so each reset of the flag
            // allows one timeout report and one onError call.
            if (timedOut) {
                return;
            }
            timedOut = true;
            AdLogger.log(adType, "qx-" + slotId + "----timeOut");
            AdReporter.reportError("qx", slotId, posId, "timeOut");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
        }
    };
    /**
     * Replaced by every load call. The timeout handler and every error path use whichever listener
     * was stored last.
     */
    public AdCallback adListener;

    /**
     * Starts the SDK once. The result is published through AppConfig.adWeight, which stays 0
     * until a callback arrives.
     */
    public void initSdk(Context context, String appId, String mediaId, String mediaSecret) {
        // Captured before init starts, so both init callbacks can log the elapsed milliseconds
        // since this call.
        long initSdkStartTime = System.currentTimeMillis();
        // Whether the SDK may read the installed app list follows AppConfig.isStatEnabled at the
        // moment of init.
        QlickSDKConfig qlickSDKConfig = new QlickSDKConfig.Builder().setMediaId(mediaId)
                .setMediaSecret(mediaSecret)
                .setAppId(appId)
                .setAllowGetInstalledAppList(AppConfig.isStatEnabled)
                .build();
        QlickNative.QLickSDKInitListener qlickSDKInitListener = new QlickNative.QLickSDKInitListener() {
            @Override
            public void onInitSuccess() {
                long initSdkEndTime = System.currentTimeMillis();
                // 1 marks success: SplashInitTask stops polling and goes on to arm the timeout and
                // post the splash load.
                AppConfig.adWeight = 1;
                AdLogger.log("init-qx", "success-version-" + QlickSdk.getConfig().getSdkVersion() + ":" + (initSdkEndTime - initSdkStartTime));
            }

            @Override
            public void onInitError(int code, String msg) {
                long initSdkEndTime = System.currentTimeMillis();
                // 2 marks failure: SplashInitTask then fails the splash request with "InitError"
                // instead of loading.
                AppConfig.adWeight = 2;
                AdLogger.log("init-qx", "error-code:" + code + "-msg:" + msg + "-time:" + (initSdkEndTime - initSdkStartTime));
            }
        };
        QlickSdk.init(context, qlickSDKConfig, qlickSDKInitListener);
    }

    public void loadSplash(final Context context, final String appId, String posId, final String slotId, final int width, final int height, final CJSplashListener listener, AdCallback adListener) {
        this.adListener = adListener;
        this.posId = posId;
        this.adType = "splash";
        AdLogger.log(adType + "-load", "qx-" + slotId);
        AdReporter.reportRequest("qx", slotId, posId);
        // The splash path goes through AppConfig.executor because SplashInitTask can block for
        // about 2 seconds while it waits for init. No timeout is armed here; SplashInitTask arms
        // it only after init has succeeded. When isAutoRefresh is false, the request fails at
        // once.
        if (AppConfig.isAutoRefresh) {
            AppConfig.executor.execute(new SplashInitTask(this, slotId, posId, adListener, context, appId, listener));
        } else {
            AdReporter.reportError("qx", slotId, posId, "shake=false,off");
            AdLogger.log(adType, "qx-" + slotId + "-shake=false,off");
            // Like the timeout handler, these paths accept a null adListener.
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
        }
    }

    public void showSplash(ViewGroup viewGroup) {
        // Does nothing while splashAd is still null, that is, before assignSplashAd or a direct
        // field write has stored a loaded ad.
        if (splashAd != null) {
            splashAd.show(viewGroup);
        }
    }

    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }


    public void loadInterstitial(final Context context, final String appId, final String slotId, String posId, final CJInterstitialListener interstitialListener, AdCallback adListener) {
        this.adListener = adListener;
        this.posId = posId;
        this.adType = "interstitial";
        // Only the log tag depends on bidding; the request that follows is the same either way.
        if (bidding) {
            AdLogger.log(adType + "-load-bidding", "qx-" + slotId);
        } else {
            AdLogger.log(adType + "-load", "qx-" + slotId);
        }
        AdReporter.reportRequest("qx", slotId, posId);


        // Interstitials need an Activity. A null context, or any Context that is not an Activity,
        // fails the request through adListener and returns before a timeout is armed.
        if (context == null) {
            AdReporter.reportError("qx", slotId, posId, "context=null");
            AdLogger.log(adType, "qx-" + slotId + "-context=null");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        if (!(context instanceof Activity)) {
            AdReporter.reportError("qx", slotId, posId, "context no activity");
            AdLogger.log(adType, "qx-" + slotId + "-context no activity");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        Activity activity = (Activity) context;

        // Clears any timeout still pending from an earlier load on this instance, so that it can't
        // fire against this request. Then timedOut is reset so the new timeout is able to report.
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        // The slot id travels in msg.obj. After 3000 ms the handler reports a timeout, unless
        // timedOut has been set by then or the message was removed by a later load.
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);

        // The width is 70% of AppConfig.adLimit, taken as pixels and turned into dp. For example,
        // 1080 px gives 756 px, which is 378 dp at density 2.0.
        float interstitialViewWidth = SignUtil.px2dp(context, (float) (AppConfig.adLimit * 0.7));
        QlickAdSlot qlickAdSlot = new QlickAdSlot.Builder().setSlotId(slotId).setExpressViewAcceptedDpSize(interstitialViewWidth, 0).build();
        // The SDK answer goes to InterstitialLoadCallback, which receives this adapter and the
        // request values; this method returns right after the load call.
        QlickSdk.get().loadInterstitialAd(activity, qlickAdSlot, new InterstitialLoadCallback(this, slotId, posId, adListener, context, appId, interstitialListener));

    }

    public void showInteractionAd(Activity activity) {
        // Does nothing until an interaction ad has been stored through assignInteractionAd or the
        // field.
        if (interactionAd != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    public void destroyInteraction() {
        if (interactionAd != null) {
            interactionAd.destroy();
        }
    }


    /**
     * Follows the same steps as loadInterstitial: store the listener, report the request, require
     * an Activity, reset and arm the timeout, then load.
     */
    public void loadNativeExpress(final Context context, final String appId, final String slotId, String posId, final int width, final int height, final CJNativeExpressListener expressListener, AdCallback adListener) {
        this.adListener = adListener;
        this.posId = posId;
        this.adType = "nativeExpress";
        if (bidding) {
            AdLogger.log(adType + "-load-bidding", "qx-" + slotId);
        } else {
            AdLogger.log(adType + "-load", "qx-" + slotId);
        }
        AdReporter.reportRequest("qx", slotId, posId);


        if (context == null) {
            AdReporter.reportError("qx", slotId, posId, "context=null");
            AdLogger.log(adType, "qx-" + slotId + "-context=null");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        if (!(context instanceof Activity)) {
            AdReporter.reportError("qx", slotId, posId, "context no activity");
            AdLogger.log(adType, "qx-" + slotId + "-context no activity");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        // The SDK load below receives the plain context, while the cast Activity is passed on to
        // NativeExpressLoadCallback.
        Activity activity = (Activity) context;
        // The same reset-and-arm sequence as in loadInterstitial, so only the newest request on
        // this instance can time out.
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);

        QlickAdSlot qlickAdSlot = new QlickAdSlot.Builder().setSlotId(slotId).build();
        QlickSdk.get().loadNativeExpressAd(context, qlickAdSlot, new NativeExpressLoadCallback(this, slotId, posId, adListener, context, appId, expressListener, activity));
    }


    /**
     * Also follows the loadInterstitial steps, but here the Activity itself is handed to the SDK
     * load.
     */
    public void loadReward(final Context context, final String appId, final String slotId, final String posId, final CJRewardListener rewardListener, AdCallback adListener) {
        this.adListener = adListener;
        this.posId = posId;
        this.adType = "reward";
        if (bidding) {
            AdLogger.log(adType + "-load-bidding", "qx-" + slotId);
        } else {
            AdLogger.log(adType + "-load", "qx-" + slotId);
        }
        AdReporter.reportRequest("qx", slotId, posId);


        if (context == null) {
            AdReporter.reportError("qx", slotId, posId, "context=null");
            AdLogger.log(adType, "qx-" + slotId + "-context=null");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        if (!(context instanceof Activity)) {
            AdReporter.reportError("qx", slotId, posId, "context no activity");
            AdLogger.log(adType, "qx-" + slotId + "-context no activity");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        Activity activity = (Activity) context;

        // Drops any pending timeout from an earlier load and clears timedOut before a new 3-second
        // timeout is armed.
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.sendMessageDelayed(message, 3000);

        QlickAdSlot qlickAdSlot = new QlickAdSlot.Builder().setSlotId(slotId).build();
        QlickSdk.get().loadRewardVideoAd(activity, qlickAdSlot, new RewardLoadCallback(this, slotId, posId, adListener, context, appId, rewardListener));
    }

    public void showRewardVideo(Activity activity) {
        // Does nothing until a reward video ad has been stored through assignRewardVideoAd or the
        // field.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }


    /**
     * Each setter returns this, so the settings can be chained before a load call.
     */
    public QlickAdAdapter setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
        return this;
    }

    public QlickAdAdapter setExtras(String extraId, String extraName) {
        this.extraId = extraId;
        this.extraName = extraName;
        return this;
    }


    public QlickAdAdapter setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public QlickAdAdapter setAdWidth(int adWidth) {
        this.adWidth = adWidth;
        return this;
    }

    public QlickAdAdapter setAdHeight(int adHeight) {
        this.adHeight = adHeight;
        return this;
    }

    // Accepted for call chaining; the value is not used
    public QlickAdAdapter setOption(boolean option) {
        return this;
    }

    /**
     * DislikeCallback passes this view to onClose. It stays null until assignExpressView or a
     * direct write stores a view.
     */
    public View getExpressView() {
        return expressView;
    }

    /**
     * The statics below read or write the public fields. Each assign method returns the value it
     * stored, so the call can sit inside an expression.
     */
    public static boolean isTimedOut(QlickAdAdapter adapter) {
        return adapter.timedOut;
    }

    public static boolean assignTimedOut(QlickAdAdapter adapter, boolean timedOut) {
        adapter.timedOut = timedOut;
        return timedOut;
    }

    public static String getAdType(QlickAdAdapter adapter) {
        return adapter.adType;
    }

    public static String getRequestId(QlickAdAdapter adapter) {
        return adapter.requestId;
    }

    public static String assignRequestId(QlickAdAdapter adapter, String requestId) {
        adapter.requestId = requestId;
        return requestId;
    }

    public static QlickInteractionAd assignInteractionAd(QlickAdAdapter adapter, QlickInteractionAd interactionAd) {
        adapter.interactionAd = interactionAd;
        return interactionAd;
    }

    public static QlickNativeExpressAd assignNativeExpressAd(QlickAdAdapter adapter, QlickNativeExpressAd nativeExpressAd) {
        adapter.nativeExpressAd = nativeExpressAd;
        return nativeExpressAd;
    }

    public static View assignExpressView(QlickAdAdapter adapter, View expressView) {
        adapter.expressView = expressView;
        return expressView;
    }

    public static QlickRewardVideoAd assignRewardVideoAd(QlickAdAdapter adapter, QlickRewardVideoAd rewardVideoAd) {
        adapter.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static QlickSplashAd assignSplashAd(QlickAdAdapter adapter, QlickSplashAd splashAd) {
        adapter.splashAd = splashAd;
        return splashAd;
    }

    public static int assignAdWidth(QlickAdAdapter adapter, int adWidth) {
        adapter.adWidth = adWidth;
        return adWidth;
    }

    public static QlickInteractionAd getInteractionAd(QlickAdAdapter adapter) {
        return adapter.interactionAd;
    }

    public static QlickNativeExpressAd getNativeExpressAd(QlickAdAdapter adapter) {
        return adapter.nativeExpressAd;
    }

    public static View getStoredExpressView(QlickAdAdapter adapter) {
        return adapter.expressView;
    }

    public static QlickRewardVideoAd getRewardVideoAd(QlickAdAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static boolean isShowOnLoad(QlickAdAdapter adapter) {
        return adapter.showOnLoad;
    }

    public static String getExtraName(QlickAdAdapter adapter) {
        return adapter.extraName;
    }

    public static String getPosId(QlickAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdCallback getAdListener(QlickAdAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * SplashInitTask uses this handler both to arm the splash timeout and to post SplashShowTask
     * onto the main looper.
     */
    public static Handler getTimeoutHandler(QlickAdAdapter adapter) {
        return adapter.timeoutHandler;
    }

    public static QlickSplashAd getSplashAd(QlickAdAdapter adapter) {
        return adapter.splashAd;
    }

    public static boolean isBidding(QlickAdAdapter adapter) {
        return adapter.bidding;
    }

    public static int getAdWidth(QlickAdAdapter adapter) {
        return adapter.adWidth;
    }

    public static int getAdHeight(QlickAdAdapter adapter) {
        return adapter.adHeight;
    }

    public static String getExtraId(QlickAdAdapter adapter) {
        return adapter.extraId;
    }
}
