/*
 * Wraps the Baidu Mobads SDK in one loader object that requests splash, reward video,
 * interstitial, full-screen video, native express, banner and self-rendered native ads, then
 * reports each outcome to an AdCallback and to AdReporter. Each load method stores its request in
 * the shared fields, arms a three-second timeout on timeoutHandler and creates the SDK object.
 * That object's callbacks race the timeout through the finished flag, so only the first of load,
 * failure or timeout reaches the caller. An accepted bid is checked against minEcpm and discounted
 * by discountRate before onLoad. biddingSuccess and biddingFail later send the auction result to
 * whichever SDK object adType selects, and the show, destroy and release methods act on the object
 * the last load stored.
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

import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AdLoader {
    /**
     * update() re-initialises the SDK only when this equals "contend". Any other value, including
     * null, skips it.
     */
    public String channel = "";
    /**
     * Request values are overwritten by every load method. The timeout handler and the bidding
     * methods read them from here, while each load's SDK listeners mostly use the values captured
     * from their own call.
     */
    public String appId;
    public String appKey;
    public String slotId;
    public Context context;
    /**
     * Set only by addAdToContainer. A banner dislike removes every child view from it.
     */
    public ViewGroup adContainer;

    /**
     * SDK objects from the most recent load of each format. Each stays set until the next load of
     * that format replaces it. Only the reward, full-screen and express release methods set them
     * back to null.
     */
    public SplashAd splashAd;
    public RewardVideoAd rewardVideoAd;
    /**
     * Express view of the last native express or banner load that passed the price check. It is
     * added by addAdToContainer and returned by getAdView.
     */
    public View adView;

    public ExpressInterstitialAd interstitialAd;
    public FullScreenVideoAd fullScreenVideoAd;
    /**
     * Shared by native express and banner loads, so loading either format replaces the other's
     * response.
     */
    public com.baidu.mobads.sdk.api.ExpressResponse expressResponse;
    /**
     * First response of the last render-native load. It is stored before any check, and
     * registerNativeView uses it without a null test, so a render-native load must have delivered
     * a list first.
     */
    public com.baidu.mobads.sdk.api.NativeResponse nativeResponse;

    /**
     * Callback of the current load. The timeout handler reads this field, whereas the SDK
     * listeners use the callback captured from their own load call.
     */
    public cj.mobile.common.AdCallback adCallback;
    /**
     * When false, load callbacks skip the price check and the bidding methods send nothing. When
     * true, it also adds "-bidding" to each load's log flag.
     */
    public boolean biddingEnabled;
    /**
     * Chooses where BaiduRewardAdListener sends the reward report: when true, at show time through
     * a background task; when false, on a positive verification. Both paths need a non-empty
     * userId.
     */
    public boolean serverVerify;
    /**
     * Set by each load method to an AdType constant. biddingSuccess and biddingFail dispatch on it
     * to choose the SDK object.
     */
    public int adType;

    /**
     * Starts as the floor from setMinEcpm. A successful load replaces it with the discounted bid
     * price, or with the discounted floor when no price is checked, so after a load it no longer
     * holds the configured floor. Click and show reports send its current value.
     */
    public int minEcpm;
    /**
     * Parts per 10000 taken off the price. For example, a rate of 1000 turns 500 into 450.
     */
    public int discountRate;
    public String userId;
    public String extraData;
    public String logTag;
    /**
     * Sent under "reason" by biddingFail. Each armed load sets it to "203". Only the timeout, a
     * below-floor bid, and the splash or reward failure callbacks replace it.
     */
    public String failReason;
    /**
     * Keeps each armed load to one reported result. It is reset to false when the timeout is armed
     * and set to true by whichever timeout, load or failure callback runs first. Later arrivals
     * return early.
     */
    public boolean finished;

    /**
     * A single instance that fillRenderInfo writes and getRenderInfo returns. Each render-native
     * load overwrites its fields in place rather than creating a new object.
     */
    public cj.mobile.constants.RenderAdInfo renderInfo = new cj.mobile.constants.RenderAdInfo();

    public AdLoader setDebug(boolean debug) {
        return this;
    }

    /**
     * These chainable setters store values that the load callbacks read when they run, so a change
     * made during a load affects that load's price check, discount and reports.
     */
    public AdLoader setMinEcpm(int minEcpm) {
        this.minEcpm = minEcpm;
        return this;
    }

    public AdLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /**
     * userId and extraData go into click, show and reward reports. A null or empty userId turns
     * off both reward-report paths in BaiduRewardAdListener.
     */
    public AdLoader setIdentity(String userId, String extraData) {
        this.userId = userId;
        this.extraData = extraData;
        return this;
    }

    public AdLoader setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AdLoader setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    public AdLoader setServerVerify(boolean serverVerify) {
        this.serverVerify = serverVerify;
        return this;
    }

    /**
     * Passes the inverted flag to five SDK permission switches, so true turns off device ID,
     * location, storage, app update and running-app access together. initSdk passes
     * AppConfig.isReleaseBuild.
     */
    public void setPrivacyRestricted(boolean limit) {
        MobadsPermissionSettings.setPermissionReadDeviceID(!limit);
        MobadsPermissionSettings.setPermissionLocation(!limit);
        MobadsPermissionSettings.setPermissionStorage(!limit);
        MobadsPermissionSettings.setPermissionAppUpdate(!limit);
        MobadsPermissionSettings.setPermissionRunningApp(!limit);
    }

    /**
     * Forwarded unchanged to the SDK. initSdk passes AppConfig.isStatEnabled.
     */
    public void setAppListPermission(boolean allow) {
        MobadsPermissionSettings.setPermissionAppList(allow);
    }

    /**
     * Forwarded unchanged to the SDK. initSdk passes AppConfig.isDownloading.
     */
    public void setPersonalAdsLimited(boolean limit) {
        MobadsPermissionSettings.setLimitPersonalAds(limit);
    }

    public View getAdView() {
        return adView;
    }

    public cj.mobile.constants.RenderAdInfo getRenderInfo() {
        return renderInfo;
    }

    /**
     * Re-initialises the SDK synchronously, only for the "contend" channel. It uses the same
     * download-dialog settings as createAdConfig but sets no close-shake flag and no extra params.
     * loadRenderNativeAd calls it with AppConfig.appVersion, which initSdk sets to the app ID.
     */
    public void update(Context context, String appId) {
        if (channel != null && channel.equals("contend")) {
            // The device-ID switch is set from AppConfig.isReleaseBuild inverted, replacing
            // whatever setPrivacyRestricted last set for it.
            MobadsPermissionSettings.setPermissionReadDeviceID(!cj.mobile.common.AppConfig.isReleaseBuild);
            BDAdConfig.Builder builder = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build());

            BDAdConfig config = builder.build(context);
            config.init();
            cj.mobile.common.AdLogger.log("update-bd",
                    "version-" + AdSettings.getSDKVersion());
        }
    }

    /**
     * Does its work on AppConfig.executor and returns before the SDK init finishes.
     * AppConfig.appVersion is assigned inside the task, so a load started before the task runs
     * passes the earlier value to setAppSid.
     */
    public void initSdk(final Context context, final String appId) {
        cj.mobile.common.AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Permission switches are applied before the config is built and initialised, so
                // init already sees them.
                setPrivacyRestricted(cj.mobile.common.AppConfig.isReleaseBuild);
                setAppListPermission(cj.mobile.common.AppConfig.isStatEnabled);
                setPersonalAdsLimited(cj.mobile.common.AppConfig.isDownloading);
                long startInitLong = System.currentTimeMillis();

                BDAdConfig adConfig = createAdConfig(context, appId);
                // Stores the app ID in AppConfig.appVersion. Every load passes that field to
                // setAppSid, and loadRenderNativeAd hands it to update().
                cj.mobile.common.AppConfig.appVersion = appId;
                adConfig.init();
                cj.mobile.common.AppConfig.adShowCount = 1;

                // Logs the SDK version and the init duration in milliseconds. For example, a start
                // of 1000 and an end of 1180 produce the suffix ":180".
                long endInitLong = System.currentTimeMillis();
                cj.mobile.common.AdLogger.log("init-bd",
                        "version-" + AdSettings.getSDKVersion() + ":" + (endInitLong - startInitLong));
            }
        });
    }

    /**
     * Close-shake is switched on when AppConfig.isAutoRefresh is false. When
     * AppConfig.isStatEnabled is false, two extra params are also set to "false". The config is
     * built against the given context, and initSdk runs init() on the result.
     */
    public final BDAdConfig createAdConfig(Context context, String appId) {
        BDAdConfig.Builder builder = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setCloseShake(!cj.mobile.common.AppConfig.isAutoRefresh)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build());

        if (!cj.mobile.common.AppConfig.isStatEnabled) {
            builder.putExtraParam("pk_change_rc", "false")
                    .putExtraParam("mi_market_rc", "false");
        }

        return builder.build(context);
    }

    /**
     * Bound to the main looper, so the timeout body always runs on the main thread regardless of
     * which thread started the load.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the slot ID captured when the timer was armed.
            String slotId = (String) msg.obj;
            // A load or failure callback has already reported, so this timeout is dropped.
            // Successful loads do not remove the message; they leave it to land here.
            if (finished) {
                return;
            }
            // Setting finished makes any later SDK load callback return early, so the caller sees
            // only this onError.
            finished = true;
            failReason = "";

            cj.mobile.common.AdLogger.log(logTag, slotId + "----timeOut");
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "timeOut");
            adCallback.onError("", slotId);
        }
    };

    /**
     * Sends the winning price to the SDK object selected by adType. Nothing is sent when bidding
     * is off or the object is null. adType BANNER matches no branch, so banners send nothing
     * either. The SDK's answer goes to a listener with an empty body, so its result is not used.
     */
    public void biddingSuccess(int price) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("", price);
        BiddingListener biddingListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String message, HashMap<String, Object> extra) {
            }
        };
        if (biddingEnabled) {
            if (adType == cj.mobile.common.AdType.REWARD) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.biddingSuccess(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.SPLASH) {
                if (splashAd != null) {
                    splashAd.biddingSuccess(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.INTERSTITIAL) {
                if (interstitialAd != null) {
                    interstitialAd.biddingSuccess(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.NATIVE_EXPRESS) {
                if (expressResponse != null) {
                    expressResponse.biddingSuccess(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.FULL_SCREEN) {
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.biddingSuccess(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.RENDER_NATIVE) {
                if (nativeResponse != null) {
                    nativeResponse.biddingSuccess(map, biddingListener);
                }
            }
        }
    }

    /**
     * Uses the same dispatch as biddingSuccess, with failReason added under "reason". After a
     * successful load, or after a no-ad or failure callback outside the splash and reward formats,
     * failReason still holds the "203" set when the load was armed.
     */
    public void biddingFail(int price) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("", price);
        map.put("reason", failReason);
        BiddingListener biddingListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean result, String message, HashMap<String, Object> extra) {
            }
        };
        if (biddingEnabled) {
            if (adType == cj.mobile.common.AdType.REWARD) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.biddingFail(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.SPLASH) {
                if (splashAd != null) {
                    splashAd.biddingFail(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.INTERSTITIAL) {
                if (interstitialAd != null) {
                    interstitialAd.biddingFail(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.NATIVE_EXPRESS) {
                if (expressResponse != null) {
                    expressResponse.biddingFail(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.FULL_SCREEN) {
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.biddingFail(map, biddingListener);
                }
            } else if (adType == cj.mobile.common.AdType.RENDER_NATIVE) {
                if (nativeResponse != null) {
                    nativeResponse.biddingFail(map, biddingListener);
                }
            }
        }
    }

    /**
     * Requests a splash ad of w by h, each converted by SignUtil.toAdSize. The result goes to
     * adCallback, and the ad appears only on a later showSplashAd. Parameter order is appId,
     * appKey, slotId, which differs from the other load methods.
     */
    public void loadSplashAd(final Context context, final String appId, final String appKey, final String slotId,
                             final int w, final int h, final CJSplashListener splashListener,
                             final cj.mobile.common.AdCallback adCallback) {
        // Stores the request first, because the timeout handler, the bidding methods and later
        // reports depend on adCallback, adType and slotId being set here.
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.SPLASH;
        logTag = "splash";

        // Load log flag. For example, it is "splash-load-bidding" when biddingEnabled is true.
        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        // reportLoad is sent before the context check, so a null context produces both a load
        // report and a fail report.
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);
        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");

        // With no context nothing is armed: no timeout starts, finished keeps its old value, and
        // no SDK object is created.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Cancels any pending timeout from an earlier load on this instance, since all formats
        // share one handler. Otherwise an old timer could end this load.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        // Fires after 3000 ms unless a callback sets finished first.
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        // Stays in failReason unless the timeout, a below-floor bid or onAdFailed replaces it, and
        // biddingFail sends whatever remains.
        failReason = "203";
        // The request carries the converted size plus the extras fetchAd=false and
        // use_dialog_frame=true.
        com.baidu.mobads.sdk.api.RequestParameters.Builder builder = new com.baidu.mobads.sdk.api.RequestParameters.Builder()
                .setHeight(cj.mobile.common.SignUtil.toAdSize(context, h))
                .setWidth(cj.mobile.common.SignUtil.toAdSize(context, w))
                .addExtra("fetchAd", "false")
                .addExtra("use_dialog_frame", "true");

        splashAd = new SplashAd(context, slotId,
                builder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                // A load that arrives after a timeout or failure has already been reported is
                // ignored.
                if (finished) {
                    return;
                }
                finished = true;
                if (splashAd != null) {
                    // The price check runs only when bidding is on and the SDK gives a non-empty
                    // ECPM level string, which is parsed as an int.
                    if (biddingEnabled && splashAd.getECPMLevel() != null &&
                            !splashAd.getECPMLevel().equals("")) {

                        int money = Integer.parseInt(splashAd.getECPMLevel());
                        // A bid below the floor ends the load as an error, for example floor 300
                        // and level "250". splashAd stays set, so biddingFail can still reach it.
                        if (money < minEcpm) {
                            failReason = "";
                            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                            cj.mobile.common.AdLogger.log(logTag, slotId + "");
                            if (adCallback != null) {
                                adCallback.onError("", slotId);
                            }
                            return;
                        } else {
                            // An accepted price replaces the floor before discounting. For
                            // example, floor 300 and level "500" leave 500.
                            minEcpm = money;
                        }
                    }
                    // Truncating discount: a price of 500 at rate 1000 gives (int)(500 × 0.9) =
                    // 450. With bidding off the floor itself is discounted, so 333 becomes 299.
                    minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));

                    // This discounted value is what reportLoadSuccess, onLoad and later click and
                    // show reports receive.
                    cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");
                    if (adCallback != null) {
                        adCallback.onLoad("", slotId, minEcpm);
                    }
                } else {
                    // Reached only if the splashAd field is null when the SDK reports a load.
                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "AD=null");
                    cj.mobile.common.AdLogger.log(logTag, slotId + "-AD=null");
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }
                }
            }

            @Override
            public void onAdPresent() {
            }

            // Click and show reports read minEcpm when the event arrives. That is this load's
            // discounted price, unless another load on the instance has changed it since.
            @Override
            public void onAdClick() {
                if (splashListener != null) {
                    splashListener.onClick();
                }
                cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey);
            }

            // Dismissal only notifies the caller. Nothing is destroyed here, so destroySplashAd is
            // still the caller's job.
            @Override
            public void onAdDismissed() {
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // Logged before the finished check, so failures that arrive after a timeout still
                // appear in the log.
                cj.mobile.common.AdLogger.log("splash", slotId + "-" + msg);
                if (finished) {
                    return;
                }
                // Like the timeout, a failure claims finished and replaces failReason before
                // reporting once.
                finished = true;
                failReason = "";
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, msg);
                if (adCallback != null) {
                    adCallback.onError("", slotId);
                }
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdExposed() {
                if (splashListener != null) {
                    splashListener.onShow();
                }

                cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey, "", "", "");
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
            }
        });
        // The app SID comes from AppConfig.appVersion and is set before load() is called.
        splashAd.setAppSid(cj.mobile.common.AppConfig.appVersion);

        splashAd.load();
    }

    /**
     * Shows whatever splashAd the last splash load created into the given container, including one
     * rejected by the price check. Without one it only logs.
     */
    public void showSplashAd(final ViewGroup viewGroup) {
        if (splashAd != null) {
            splashAd.show(viewGroup);
        } else {
            cj.mobile.common.AdLogger.log(logTag, "");
        }
    }

    /**
     * Destroys the SDK object but keeps the field's reference.
     */
    public void destroySplashAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Arms a reward load in the same order as the splash load. Its callbacks live in
     * BaiduRewardAdListener, which reads and writes this loader's finished, minEcpm and
     * failReason. Parameter order is slotId, appId, appKey.
     */
    public void loadRewardAd(final Context context, final String slotId, final String appId, final String appKey,
                             final CJRewardListener rewardListener, final cj.mobile.common.AdCallback adCallback) {
        // reportLoad is sent before the fields are stored and before the context check.
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);

        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.REWARD;
        logTag = "reward";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");

        // A null context reports failure without arming a timeout or creating the SDK object.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Cancels the previous timer, clears finished, then arms three seconds for this slot, in
        // the same order as every other load.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        // The listener receives this loader, so its onAdLoaded races the timeout through the same
        // finished flag.
        rewardVideoAd = new RewardVideoAd(context, slotId, new BaiduRewardAdListener(this, context, appId, slotId, appKey, rewardListener, adCallback));
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Set from AppConfig.appVersion before load(), as in the other formats.
        rewardVideoAd.setAppSid(cj.mobile.common.AppConfig.appVersion);
        rewardVideoAd.load();

    }

    /**
     * Needs an Activity, and does nothing when no reward ad object is held.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * Drops only the reference. Afterwards show and the bidding methods do nothing for the reward
     * format.
     */
    public void releaseRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Parameter order is slotId, appKey, appId. Unlike splash, the callbacks are attached with
     * setLoadListener after the SDK object is built.
     */
    public void loadInterstitialAd(final Context context, final String slotId, final String appKey,
                                   final String appId, final CJInterstitialListener interstitialListener,
                                   final cj.mobile.common.AdCallback adCallback) {
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.INTERSTITIAL;
        logTag = "interstitial";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);

        // Same null-context early exit as the other loads: it reports and calls onError without
        // arming the timeout.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Resets the shared timeout and finished flag before the interstitial object is created.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        interstitialAd = new ExpressInterstitialAd(context, slotId);
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                // A load after a timeout or failure has already been reported is ignored.
                if (finished) {
                    return;
                }
                finished = true;
                if (interstitialAd != null) {
                    if (biddingEnabled && interstitialAd.getECPMLevel() != null &&
                            !interstitialAd.getECPMLevel().equals("")) {
                        int money = Integer.parseInt(interstitialAd.getECPMLevel());
                        // A bid below the floor is reported as a failure, but interstitialAd stays
                        // set for biddingFail.
                        if (money < minEcpm) {
                            failReason = "";
                            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                            cj.mobile.common.AdLogger.log("interstitial", slotId + "");
                            if (adCallback != null) {
                                adCallback.onError("", slotId);
                            }
                            return;
                        } else {
                            minEcpm = money;
                        }
                    }
                    // Same truncating discount as the splash load: 500 at rate 1000 becomes 450.
                    minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));

                    cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");
                    if (adCallback != null) {
                        adCallback.onLoad("", slotId, minEcpm);
                    }
                } else {
                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "AD=null");
                    cj.mobile.common.AdLogger.log(logTag, slotId + "-AD=null");
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage) {
                // Reports the SDK's numeric error code and leaves failReason at "203".
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                if (adCallback != null) {
                    adCallback.onError("", slotId);
                }
                cj.mobile.common.AdLogger.log("interstitial", slotId + "-" + errorCode + "---" + errorMessage);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                // Handled the same way as onNoAd: first arrival wins, the error code is reported,
                // and the caller gets onError.
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                if (adCallback != null) {
                    adCallback.onError("", slotId);
                }
                cj.mobile.common.AdLogger.log("interstitial", slotId + "-" + errorCode + "---" + errorMessage);

            }


            @Override
            public void onADExposed() {
                // The show is reported before the caller's listener is told, using the discounted
                // price held in minEcpm.
                cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey, "", "", "");
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onAdClick() {
                // The click is reported first, then forwarded.
                cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey);
                if (interstitialListener != null) {
                    interstitialListener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }
        });
        interstitialAd.setAppSid(cj.mobile.common.AppConfig.appVersion);
        interstitialAd.load();
    }

    /**
     * Needs an Activity, and does nothing when no interstitial has been created.
     */
    public void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Destroys the SDK object but keeps the field, as destroySplashAd does.
     */
    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Parameter order is appKey, slotId, appId. The listener is passed to the constructor, and its
     * load and failure callbacks share the finished flag with the timeout.
     */
    public void loadFullScreenAd(final Context context, final String appKey, final String slotId,
                                 final String appId, final CJFullListener fullListener,
                                 final cj.mobile.common.AdCallback adCallback) {
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.FULL_SCREEN;
        logTag = "fullScreen";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);

        // A null context reports failure without arming a timeout.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Clears the previous timer before arming the three-second timeout for this slot.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        fullScreenVideoAd = new FullScreenVideoAd(context, slotId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            // Video completion maps to the caller's onVideoEnd. Show, click and close follow
            // below.
            @Override
            public void playCompletion() {
                if (fullListener != null) {
                    fullListener.onVideoEnd();
                }
            }

            // The show is reported with the loader's current minEcpm, then forwarded.
            @Override
            public void onAdShow() {
                cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey, "", "", "");
                if (fullListener != null) {
                    fullListener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, minEcpm,
                        discountRate, userId, appKey);
                if (fullListener != null) {
                    fullListener.onClick();
                }
            }

            // playScale is ignored, so every close reaches onClose.
            @Override
            public void onAdClose(float playScale) {
                if (fullListener != null) {
                    fullListener.onClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // A failure after a timeout or load is ignored. failReason is left at "203".
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, reason);
                if (adCallback != null) {
                    adCallback.onError("", slotId);
                }
                cj.mobile.common.AdLogger.log("full", reason + "");

            }

            @Override
            public void onAdSkip(float playScale) {

            }

            @Override
            public void onAdLoaded() {
                // Uses the same first-arrival guard, price check and discount as the splash load.
                if (finished) {
                    return;
                }
                finished = true;
                if (fullScreenVideoAd != null) {
                    if (biddingEnabled && fullScreenVideoAd.getECPMLevel() != null &&
                            !fullScreenVideoAd.getECPMLevel().equals("")) {
                        int money = Integer.parseInt(fullScreenVideoAd.getECPMLevel());
                        // A bid below the floor ends with onError, and the full-screen object
                        // stays set for biddingFail.
                        if (money < minEcpm) {
                            failReason = "";
                            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                            cj.mobile.common.AdLogger.log("fullScreen", slotId + "");
                            if (adCallback != null) {
                                adCallback.onError("", slotId);
                            }
                            return;
                        } else {
                            minEcpm = money;
                        }
                    }
                    minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));

                    cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");
                    if (adCallback != null) {
                        adCallback.onLoad("", slotId, minEcpm);
                    }
                } else {
                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "AD=null");
                    cj.mobile.common.AdLogger.log(logTag, slotId + "-AD=null");
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }
                }

            }
        });
        fullScreenVideoAd.setAppSid(cj.mobile.common.AppConfig.appVersion);
        fullScreenVideoAd.load();
    }

    /**
     * Shows without a container or Activity. Nothing happens after releaseFullScreenVideoAd.
     */
    public void showFullScreenAd() {
        if(fullScreenVideoAd!=null){
            fullScreenVideoAd.show();
        }
    }

    /**
     * Drops only the reference, so later show and bidding calls for this format do nothing.
     */
    public void releaseFullScreenVideoAd() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    /**
     * Loads express feed ads through a BaiduNativeManager held only in this method. The first
     * response is kept in expressResponse, bound to the caller's listener and rendered, and its
     * view becomes adView for addAdToContainer. Parameter order is appId, appKey, slotId.
     */
    public void loadNativeExpressAd(final Context context, final String appId, final String appKey, final String slotId,
                                    final CJNativeExpressListener expressListener,
                                    final cj.mobile.common.AdCallback adCallback) {
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.NATIVE_EXPRESS;
        logTag = "nativeExpress";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);

        // A null context reports failure without arming a timeout.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Resets the shared timeout and finished flag, as the other loads do.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, slotId);

        com.baidu.mobads.sdk.api.RequestParameters requestParameters = new com.baidu.mobads.sdk.api.RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // The app SID from AppConfig.appVersion is set on the manager before the request.
        baiduNativeManager.setAppSid(cj.mobile.common.AppConfig.appVersion);
        baiduNativeManager.loadExpressAd(requestParameters,
                new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onNativeLoad(List<com.baidu.mobads.sdk.api.ExpressResponse> list) {
                        // A load arriving after a timeout or failure is dropped.
                        if (finished) {
                            return;
                        }
                        finished = true;
                        // Only the first response in the list is used. It is stored before the
                        // price check, so biddingFail can still reach a rejected one.
                        expressResponse = list.get(0);
                        if (biddingEnabled && expressResponse.getECPMLevel() != null &&
                                !expressResponse.getECPMLevel().equals("")) {
                            int money = Integer.parseInt(expressResponse.getECPMLevel());
                            // A bid below the floor ends with onError. No listener is bound, and
                            // adView keeps its previous value.
                            if (money < minEcpm) {
                                failReason = "";
                                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                                cj.mobile.common.AdLogger.log(logTag, slotId + "");
                                if (adCallback != null) {
                                    adCallback.onError("", slotId);
                                }
                                return;
                            } else {
                                minEcpm = money;
                            }
                        }
                        // Listeners are bound and render() is started before onLoad is sent, so
                        // rendering can begin before the caller adds the view.
                        bindNativeExpressListener(context, appId, appKey, expressListener, expressResponse);
                        adView = expressResponse.getExpressAdView();
                        // Same truncating discount as the other formats: 500 at rate 1000 gives
                        // 450.
                        minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));

                        cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");
                        if (adCallback != null) {
                            adCallback.onLoad("", slotId, minEcpm);
                        }
                    }

                    @Override
                    public void onNativeFail(int errorCode, String errorMessage, com.baidu.mobads.sdk.api.ExpressResponse expressResponse) {
                        // Reports the SDK error code and leaves failReason at "203".
                        if (finished) {
                            return;
                        }
                        finished = true;
                        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                        cj.mobile.common.AdLogger.log("NativeExpress", errorCode + "---" + errorMessage);
                        adCallback.onError("", slotId);
                    }

                    @Override
                    public void onNoAd(int errorCode, String errorMessage, com.baidu.mobads.sdk.api.ExpressResponse expressResponse) {
                        // Handled like onNativeFail: first arrival wins and the caller gets
                        // onError.
                        if (finished) {
                            return;
                        }
                        finished = true;
                        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                        cj.mobile.common.AdLogger.log("NativeExpress", errorCode + "---" + errorMessage);
                        adCallback.onError("", slotId);
                    }
                });
    }

    /**
     * Drops the express reference that native express and banner loads share.
     */
    public void releaseExpressResponse() {
        if (expressResponse != null) {
            expressResponse = null;
        }
    }

    /**
     * Reports each click and exposure, then forwards it to the caller with the response's express
     * view. A dislike choice becomes onClose, and rendering starts afterwards. listener is called
     * without a null check, so callers pass a non-null one.
     */
    public final void bindNativeExpressListener(final Context context, final String appId, final String appKey,
                                           final CJNativeExpressListener listener, final com.baidu.mobads.sdk.api.ExpressResponse response) {
        response.setInteractionListener(new com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                // slotId, minEcpm and discountRate are read from the loader's fields when the
                // click happens, not from when the listener was bound.
                cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey);
                listener.onClick(response.getExpressAdView());
            }

            @Override
            public void onAdExposed() {
                cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey, "", "", "");
                listener.onShow(response.getExpressAdView());
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdUnionClick() {

            }
        });

        response.setAdDislikeListener(new com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick(String reason) {
                // Any dislike reason closes the ad. The reason text is not passed on.
                listener.onClose(response.getExpressAdView());
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        // render() runs after both listeners are attached, so events raised while rendering reach
        // them.
        response.render();
    }

    /**
     * Uses the same express request and checks as loadNativeExpressAd. It sets adType BANNER and
     * binds through bindBannerListener instead. Parameter order is appId, appKey, slotId, w, h.
     */
    public void loadBannerAd(final Context context, final String appId, final String appKey, final String slotId,
                             final int w, final int h, final CJBannerListener bannerListener,
                             final cj.mobile.common.AdCallback adCallback) {
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        // BANNER has no branch in biddingSuccess or biddingFail, so a banner load never forwards
        // auction results to the SDK.
        adType = cj.mobile.common.AdType.BANNER;
        logTag = "banner";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);

        // A null context reports failure without arming a timeout.
        if (context == null) {
            cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "context=null");
            cj.mobile.common.AdLogger.log(logTag, slotId + "-context=null");
            if (adCallback != null) {
                adCallback.onError("", slotId);
            }
            return;
        }

        // Cancels any earlier timer so this banner load gets its own three-second window.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, slotId);

        com.baidu.mobads.sdk.api.RequestParameters requestParameters = new com.baidu.mobads.sdk.api.RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNativeManager.setAppSid(cj.mobile.common.AppConfig.appVersion);
        baiduNativeManager.loadExpressAd(requestParameters,
                new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onNativeLoad(List<com.baidu.mobads.sdk.api.ExpressResponse> list) {
                        // A load arriving after a timeout or failure is dropped.
                        if (finished) {
                            return;
                        }
                        finished = true;
                        // Only the first response is used, and it replaces any native express
                        // response held in the same field.
                        expressResponse = list.get(0);
                        if (biddingEnabled && expressResponse.getECPMLevel() != null &&
                                !expressResponse.getECPMLevel().equals("")) {
                            int money = Integer.parseInt(expressResponse.getECPMLevel());
                            // A bid below the floor ends with onError before any listener is
                            // bound.
                            if (money < minEcpm) {
                                failReason = "";
                                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                                cj.mobile.common.AdLogger.log(logTag, slotId + "");
                                if (adCallback != null) {
                                    adCallback.onError("", slotId);
                                }
                                return;
                            } else {
                                minEcpm = money;
                            }
                        }
                        // Listeners are bound and rendering is started before adView is set and
                        // onLoad is sent.
                        bindBannerListener(context, appId, appKey, bannerListener, expressResponse);
                        adView = expressResponse.getExpressAdView();
                        // Truncating discount, as in the other formats.
                        minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));
                        cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");
                        if (adCallback != null) {
                            adCallback.onLoad("", slotId, minEcpm);
                        }
                    }

                    @Override
                    public void onNativeFail(int errorCode, String errorMessage, com.baidu.mobads.sdk.api.ExpressResponse expressResponse) {
                        // Reports the SDK error code and leaves failReason at "203".
                        if (finished) {
                            return;
                        }
                        finished = true;
                        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                        cj.mobile.common.AdLogger.log(logTag, errorCode + "---" + errorMessage);
                        adCallback.onError("", slotId);
                    }

                    @Override
                    public void onNoAd(int errorCode, String errorMessage, com.baidu.mobads.sdk.api.ExpressResponse expressResponse) {
                        // Handled like onNativeFail: first arrival wins.
                        if (finished) {
                            return;
                        }
                        finished = true;
                        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                        cj.mobile.common.AdLogger.log(logTag, errorCode + "---" + errorMessage);
                        adCallback.onError("", slotId);
                    }
                });
    }

    /**
     * Works like bindNativeExpressListener, but the caller's banner listener methods take no view,
     * and a dislike choice empties adContainer before onClose. listener is called without a null
     * check.
     */
    public final void bindBannerListener(final Context context, final String appId, final String appKey,
                                    final CJBannerListener listener, final com.baidu.mobads.sdk.api.ExpressResponse response) {
        response.setInteractionListener(new com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                // The click is reported with the loader's current slotId and discounted price,
                // then forwarded.
                cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey);
                listener.onClick();
            }

            @Override
            public void onAdExposed() {
                // The exposure is reported the same way, then forwarded as onShow.
                cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, minEcpm, discountRate,
                        userId, appKey, "", "", "");
                listener.onShow();
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdUnionClick() {

            }
        });

        response.setAdDislikeListener(new com.baidu.mobads.sdk.api.ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick(String reason) {
                // adContainer is set only by addAdToContainer. Without it the view stays in place
                // and only onClose runs.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                listener.onClose();
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        // Rendering starts only after both listeners are attached.
        response.render();
    }

    /**
     * Records the container even when no view is loaded yet, so a later banner dislike can clear
     * it. Adds adView when one is present, so it is meant to be called after onLoad for an express
     * or banner load.
     */
    public void addAdToContainer(ViewGroup viewGroup) {
        adContainer = viewGroup;
        if (adView != null) {
            viewGroup.addView(adView);
        }
    }

    /**
     * Loads a feed ad for self-rendering. Only a non-null first response of NORMAL material
     * passes. Its price is checked and discounted, its fields are copied into renderInfo, and then
     * onLoad is sent. The caller then builds views from getRenderInfo and calls
     * registerNativeView. Parameter order is appId, slotId, appKey.
     */
    public void loadRenderNativeAd(final Context context, String appId, final String slotId, final String appKey,
                                   final CJRenderListener renderListener, final cj.mobile.common.AdCallback adCallback) {
        // First re-initialises the SDK when channel is "contend", passing AppConfig.appVersion as
        // the app ID.
        update(context, cj.mobile.common.AppConfig.appVersion);
        this.adCallback = adCallback;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.context = context;
        adType = cj.mobile.common.AdType.RENDER_NATIVE;
        logTag = "renderNative";

        String logFlag = logTag + "-load";
        if (biddingEnabled) {
            logFlag = logFlag + "-bidding";
        }
        final String fLogFlag = logFlag;

        cj.mobile.common.AdLogger.log(fLogFlag, slotId + "");

        // The timeout is armed before the native manager is created and before reportLoad is sent.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3 * 1000);

        failReason = "203";
        BaiduNativeManager mNativeAd = new BaiduNativeManager(context, slotId);
        RequestParameters requestParameters = new com.baidu.mobads.sdk.api.RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // Here reportLoad follows arming rather than preceding it.
        cj.mobile.common.AdReporter.reportLoad("", slotId, appKey);
        mNativeAd.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage, NativeResponse nativeResponse) {
                // A failure after a timeout or load is dropped. failReason stays at "203".
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                cj.mobile.common.AdLogger.log(logTag, slotId + errorCode + "---" + errorMessage);
                adCallback.onError("", slotId);
            }

            @Override
            public void onNativeLoad(List<com.baidu.mobads.sdk.api.NativeResponse> list) {
                if (finished) {
                    return;
                }
                finished = true;
                // Stored before the checks, so registerNativeView and biddingFail can still reach
                // a rejected response.
                nativeResponse = list.get(0);
                // A null first entry is reported as "ad=null" and ends the load.
                if (nativeResponse == null) {

                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "ad=null");
                    cj.mobile.common.AdLogger.log(logTag, slotId + "-ad=null");
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }

                    return;
                }
                // Any material other than NORMAL, such as VIDEO, ends the load as an error, and
                // the type is appended to the report.
                if (nativeResponse.getMaterialType() != com.baidu.mobads.sdk.api.NativeResponse.MaterialType.NORMAL) {

                    cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "adType!=NORMAL--" +
                            nativeResponse.getMaterialType());
                    cj.mobile.common.AdLogger.log(logTag, slotId + "-adType!=NORMAL--" +
                            nativeResponse.getMaterialType());
                    if (adCallback != null) {
                        adCallback.onError("", slotId);
                    }

                    return;
                }

                // The price check only runs with bidding on and a non-empty ECPM level. A level
                // below the floor, for example "250" against 300, ends with onError.
                if (biddingEnabled && nativeResponse.getECPMLevel() != null &&
                        !nativeResponse.getECPMLevel().equals("")) {
                    int money = Integer.parseInt(nativeResponse.getECPMLevel());
                    if (money < minEcpm) {
                        failReason = "";
                        cj.mobile.common.AdReporter.reportFail("", slotId, appKey, "");
                        cj.mobile.common.AdLogger.log(logTag, slotId + "");
                        if (adCallback != null) {
                            adCallback.onError("", slotId);
                        }
                        return;
                    } else {
                        minEcpm = money;
                    }
                }
                // Truncating discount: 500 at rate 1000 gives 450.
                minEcpm = (int) (minEcpm * ((10000 - discountRate) / 10000.0));
                cj.mobile.common.AdReporter.reportLoadSuccess("", minEcpm, discountRate, slotId, appKey, "", "");

                // renderInfo is filled before onLoad, so getRenderInfo returns this ad's data
                // inside the callback.
                fillRenderInfo(nativeResponse);
                if (adCallback != null) {
                    adCallback.onLoad("", slotId, minEcpm);
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage, NativeResponse nativeResponse) {
                // Same first-arrival guard as the other failure paths.
                if (finished) {
                    return;
                }
                finished = true;
                cj.mobile.common.AdReporter.reportFail("", slotId, appKey, Integer.valueOf(errorCode));
                cj.mobile.common.AdLogger.log(logTag, slotId + errorCode + "---" + errorMessage);
                if (adCallback != null) {
                    adCallback.onError("", slotId);
                }
            }
        });
    }

    /**
     * Copies text, image and app fields into the shared renderInfo and derives its ad type from
     * the material: NORMAL with more than one picture URL gives 2, other NORMAL gives 1, and VIDEO
     * gives 3. Fields are overwritten, not cleared, so an unmatched material or action type keeps
     * the previous ad's value.
     */
    public final void fillRenderInfo(com.baidu.mobads.sdk.api.NativeResponse nativeResponse) {
        renderInfo.setTitle(nativeResponse.getTitle());
        renderInfo.setDesc(nativeResponse.getDesc());
        renderInfo.setImgListUrls(nativeResponse.getMultiPicUrls());
        renderInfo.setImgUrl(nativeResponse.getImageUrl());
        renderInfo.setAdIconUrl(nativeResponse.getAdLogoUrl());
        renderInfo.setImgWidth(nativeResponse.getMainPicWidth());
        renderInfo.setImgHeight(nativeResponse.getMainPicHeight());


        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            // For example, three picture URLs give 2, and a null list or a single URL gives 1.
            if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 1) {
                renderInfo.setAdType(2);
            } else {
                renderInfo.setAdType(1);
            }
        } else if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            renderInfo.setAdType(3);
        }


        // Button text is set only for action types 1, 2 and 3. Any other type leaves the earlier
        // text.
        if (nativeResponse.getAdActionType() == 2) {
            renderInfo.setButtonText("");
        } else if (nativeResponse.getAdActionType() == 1) {
            renderInfo.setButtonText("");
        } else if (nativeResponse.getAdActionType() == 3) {
            renderInfo.setButtonText("");
        }

        // App details come from the brand name, publisher, app version and icon URL of the
        // response.
        renderInfo.setAppName(nativeResponse.getBrandName());
        renderInfo.setAppAuthorName(nativeResponse.getPublisher());
        renderInfo.setAppVersionName(nativeResponse.getAppVersion());
        renderInfo.setAppIconUrl(nativeResponse.getIconUrl());
    }

    /**
     * Binds the last render-native response to the caller's view and click views. It reports click
     * and exposure with slotId, clickX and clickY, forwards them to renderListener, and returns
     * currentView unchanged. nativeResponse must already be set by loadRenderNativeAd.
     */
    public View registerNativeView(final Context context, View currentView, List<View> clickViewList,
                                   final String slotId, final int clickX, final int clickY,
                                   final CJRenderListener renderListener) {
        nativeResponse.registerViewForInteraction(currentView, clickViewList, null,
                new com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onAdClick() {
                        // The click is reported first, then forwarded when a listener was given.
                        cj.mobile.common.AdReporter.reportClick(context, appId, "", slotId, clickX, clickY,
                                "", appKey);

                        if (renderListener != null) {
                            renderListener.onClick();
                        }
                    }

                    @Override
                    public void onADExposed() {
                        // The exposure is reported, then forwarded as onShow.
                        cj.mobile.common.AdReporter.reportShow(context, appId, "", slotId, clickX, clickY,
                                "", appKey, "", "", "");

                        if (renderListener != null) {
                            renderListener.onShow();
                        }
                    }

                    @Override
                    public void onADExposureFailed(int code) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void adActRewardSuccess() {

                    }

                    @Override
                    public void adActReward(int reward) {

                    }
                });
        // The caller's view is returned as is, with no wrapper added.
        return currentView;
    }
}
