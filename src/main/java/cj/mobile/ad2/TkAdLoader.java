/*
 * Loads and shows splash, interstitial, rewarded, native and banner ads through the ad SDK. It
 * reports requests, results, shows and clicks to AdReporter and sends each load outcome to an
 * AdCallback. The chained setters fix the floor price, deduction, bidding mode, user info and
 * reward mode before a load method runs. Each load clears the shared finished flag and arms a
 * main-looper timeout; the first of success, failure or timeout sets the flag, and the others
 * return. On success, ecpm takes the bid price when bidding and then has the deduction applied.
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
import cj.mobile.core.SdkVersion;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class TkAdLoader {


    /**
     * When true, a loaded ad is rejected if its top bid is below ecpm, and an accepted bid
     * replaces ecpm.
     */
    public boolean bidding;
    /**
     * Starts as the floor in cents from setEcpm. Each successful load overwrites it with the
     * deducted price, which later loads start from unless setEcpm is called again.
     */
    public int ecpm;
    /**
     * Deduction in parts of 10000, applied on each successful load: 0 leaves the price unchanged
     * and 10000 makes it 0.
     */
    public int deductRate;
    /**
     * A null or empty userId turns off both reward-reporting paths in RewardAdListener.
     */
    public String userId;
    /**
     * Sent only in the reward report that onReward makes.
     */
    public String customData;
    /**
     * Each load method replaces this, and the timeout handler reads this field, so a timeout
     * reports to the most recent caller.
     */
    public AdCallback callback;
    public String posId;
    /**
     * Guards against a second outcome: it is cleared when a load starts and set by whichever of
     * success, failure or timeout comes first; every other path checks it and returns without
     * reporting.
     */
    public boolean finished;
    /**
     * Set by each load method and used as the log tag by its callbacks and by the timeout handler.
     */
    public String adType;
    /**
     * Chooses the reward path. When true, a RewardReportTask is queued at play start; when false,
     * onReward signs and sends its own report. Both paths need a non-empty userId.
     */
    public boolean serverCallback;


    //开屏
    public ATSplashAd splashAd;

    //信息流
    public ATNative nativeLoader;
    /**
     * Filled by NativeAdLoadListener on a successful native load.
     */
    public NativeAd nativeAd;
    public ATNativeAdView nativeAdView;


    //插屏
    public ATInterstitial interstitialAd;

    //激励视频
    public ATRewardVideoAd rewardVideoAd;

    //横幅
    public ATBannerView bannerView;

    //加载超时处理，msg.obj 为第三方广告id
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper. Each load removes pending messages before it schedules its own,
        // so only the timeout of the latest load can arrive.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The load method puts the slot id into obj, and it is used here only for the log and
            // the failure report.
            String slotId = (String) msg.obj;
            // Success paths do not remove the pending message, so a timeout after a finished load
            // reaches here and is dropped by this check.
            if (finished) {
                return;
            }
            finished = true;
            AdLogger.log(adType, "tk-" + slotId + "----timeOut");
            AdReporter.reportFail("tk", slotId, posId, "timeOut");
            if (callback != null) {
                callback.onError("tk", slotId);
            }

        }
    };

    /**
     * @param serverStatus 是否是服务器回调
     * @return this
     */
    public TkAdLoader setServerCallback(boolean serverStatus) {
        this.serverCallback = serverStatus;
        return this;
    }

    /**
     * @param ecpm 最低价
     * @return this
     */
    public TkAdLoader setEcpm(int ecpm) {
        // Cents, the same unit the bidding checks read through getEcpm with RMB_CENT.
        this.ecpm = ecpm;
        return this;
    }


    /**
     * @param deductRate 扣量比率
     * @return this
     */
    public TkAdLoader setDeductRate(int deductRate) {
        this.deductRate = deductRate;
        return this;
    }


    /**
     * @param bidding 是否是bidding广告
     * @return this
     */
    public TkAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }


    /**
     * @param userId     用户id
     * @param customData 自定义数据
     * @return this
     */
    public TkAdLoader setUserInfo(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
        return this;
    }


    /**
     * 初始化
     *
     * @param context 上下文
     * @param appId   app id
     * @param appKey  app key
     */
    public void initSdk(Context context, final String appId, final String appKey) {
        // The work runs on AppConfig.executor, so initSdk returns before ATSDK.init has run.
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {//在子线程内初始化
                long start = System.currentTimeMillis();
                // In release builds the mac and wifi_name fields are excluded from upload, and
                // this is set before init is called.
                if (AppConfig.isReleaseBuild) {
                    //隐私合规
                    ATSDK.deniedUploadDeviceInfo(new String[]{"mac", "wifi_name"});
                }

                //初始化
                ATSDK.init(context, appId, appKey);

                // Applied after init and only when AppConfig.isDownloading is true.
                if (AppConfig.isDownloading) {
                    ATSDK.setPersonalizedAdStatus(2);//设置个性化广告状态
                }
                // Each run of this init overwrites the shared AppConfig.adRetryCount with 1.
                AppConfig.adRetryCount = 1;

                // The elapsed milliseconds cover the calls above and are logged together with the
                // SDK version.
                long end = System.currentTimeMillis();
                AdLogger.log("init-tk", "version-" + new SdkVersion().getVersion() + ":" + (end - start));
            }
        });


    }

    /**
     * 加载开屏
     *
     * @param context        上下文
     * @param appId          app id
     * @param posId          广告位id
     * @param slotId         第三方广告id
     * @param splashListener 对外接口
     * @param callback       回调
     */
    public void loadSplash(final Context context, final String appId, final String posId, final String slotId, final CJSplashListener splashListener, final AdCallback callback) {
        // These are stored before any check, so the early failure paths and the timeout handler
        // report with this request's callback, position and type.
        this.callback = callback;
        this.posId = posId;
        adType = "splash";

        // The request is counted even if the checks below fail at once.
        AdReporter.reportRequest("tk", slotId, posId);
        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "tk-" + slotId);


        // A null context fails synchronously: onError runs before loadSplash returns, and no
        // timeout is armed.
        if (context == null) {
            AdReporter.reportFail("tk", slotId, posId, "context=null");
            AdLogger.log(adType, "tk-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }

        // Only splash loads fail at once when AppConfig.isAutoRefresh is false; the other load
        // methods have no such check.
        if (!AppConfig.isAutoRefresh) {
            AdReporter.reportFail("tk", slotId, posId, "shake=false,off");
            AdLogger.log(adType, "tk-" + slotId + "-shake=false,off");

            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }
        // Order matters: finished is cleared, then any pending timeout from an earlier load is
        // removed, then this load's 3000 ms timeout is posted with the slot id.
        finished = false;
        Message timeoutMessage = new Message();
        timeoutMessage.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMessage, 3000);

        // The listener reads and writes the loader's fields, so the load state is shared with the
        // timeout handler and the show methods.
        splashAd = new ATSplashAd(context, slotId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean loaded) {
                if (finished) {
                    return;
                }
                finished = true;


                // A null field here is reported as a failure, and the flag is already set, so
                // nothing else reports for this load.
                if (splashAd == null) {
                    AdReporter.reportFail("tk", slotId, posId, "splashAd=null");
                    AdLogger.log(adType, "tk-" + slotId + "-splashAd=null");

                    if (callback != null) {
                        callback.onError("tk", slotId);
                    }
                    return;
                }
                // A bidding splash must pass three checks in order (status info, top ad info, then
                // price), and each one fails with its own reason.
                if (bidding) {
                    //if bidding Ad, check the bid price
                    ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
                    if (adStatusInfo == null) {
                        AdReporter.reportFail("tk", slotId, posId, "adStatusInfo=null");
                        AdLogger.log(adType, "tk-" + slotId + "-adStatusInfo=null");
                        if (callback != null) {
                            callback.onError("tk", slotId);
                        }
                        return;
                    }
                    ATAdInfo entity = adStatusInfo.getATTopAdInfo();
                    if (entity == null) {
                        AdReporter.reportFail("tk", slotId, posId, "adinfo=null");
                        AdLogger.log(adType, "tk-" + slotId + "-adinfo=null");
                        if (callback != null) {
                            callback.onError("tk", slotId);
                        }
                        return;
                    }
                    // The price in RMB cents is cast down: 812.6 becomes 812. With a floor of 900
                    // the load fails; with a floor of 800, ecpm becomes 812.
                    int eCpm = (int) entity.getEcpm(ATAdConst.CURRENCY.RMB_CENT);//获取bidding ad成交价 ,单位 “分”。
                    if (eCpm < ecpm) {
                        AdReporter.reportFail("tk", slotId, posId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "tk-" + slotId + "-bidding-eCpm<后台设定");

                        if (callback != null) {
                            callback.onError("tk", slotId);
                        }
                        return;
                    }
                    ecpm = eCpm;
                }

                // Example: ecpm 812 with deductRate 500 gives (int)(812 * 0.95) = 771, which is
                // reported and passed to onSuccess.
                ecpm = (int) (ecpm * ((10000 - deductRate) / 10000.0));

                AdReporter.reportLoaded("tk", ecpm, deductRate, slotId, posId, "", "");


                if (callback != null) {
                    callback.onSuccess("tk", slotId, ecpm);
                }
            }

            // The SDK's own timeout can come before or after the handler's; only the first is
            // reported, because both check finished.
            @Override
            public void onAdLoadTimeout() {
                if (finished) {
                    return;
                }
                AdLogger.log(adType, "tk-" + slotId + "-TimeOut");
                finished = true;
                AdReporter.reportFail("tk", slotId, posId, "TimeOut");
                if (callback != null) {
                    callback.onError("tk", slotId);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (finished) {
                    return;
                }
                AdLogger.log(adType, "tk-" + slotId + "-" + adError.getCode() + "-" + adError.getDesc());
                finished = true;
                AdReporter.reportFail("tk", slotId, posId, adError.getCode());
                if (callback != null) {
                    callback.onError("tk", slotId);
                }
            }


            // Show and click reports use ecpm as it stands when they fire, which after a
            // successful load is the deducted price.
            @Override
            public void onAdShow(ATAdInfo entity) {
                //Splash ad is show displayed to the user

                if (splashListener != null) {
                    splashListener.onShow();
                }

                AdReporter.reportShow(context, appId, "tk", slotId, ecpm, deductRate, userId, posId, "", "", "");

            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                //Splash ad was clicked

                if (splashListener != null) {
                    splashListener.onClick();
                }

                AdReporter.reportClick(context, appId, "tk", slotId, ecpm, deductRate, userId, posId);

            }

            // Dismissal only reaches the splash listener and is not reported.
            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                //Splash ad was closed
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }
        }, 3000);


        // Every outcome of this fetch arrives through the listener given to the constructor above.
        splashAd.loadAd();


    }


    /**
     * 展示开屏
     *
     * @param activity    context
     * @param viewGroup 容器
     */
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        // Does nothing if no splash load was started, and does not check whether that load
        // succeeded.
        if (splashAd != null) {
            splashAd.show(activity, viewGroup);
        }
    }

    /**
     * 加载插屏
     *
     * @param context               上下文
     * @param appId                 app id
     * @param posId                 广告位id
     * @param slotId                第三方广告id
     * @param interstitialListener  对外接口
     * @param callback              回调
     */

    public void loadInterstitial(final Context context, final String appId, final String posId, final String slotId, final CJInterstitialListener interstitialListener, final AdCallback callback) {
        // Same request setup as loadSplash, but without the isAutoRefresh check.
        this.callback = callback;
        this.posId = posId;
        adType = "interstitial";

        AdReporter.reportRequest("tk", slotId, posId);
        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "tk-" + slotId);

        if (context == null) {
            AdReporter.reportFail("tk", slotId, posId, "context=null");
            AdLogger.log(adType, "tk-" + slotId + "-context=null");

            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }

        // Clears finished and replaces any pending timeout with a 3000 ms one for this slot.
        finished = false;
        Message timeoutMessage = new Message();
        timeoutMessage.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMessage, 3000);


        interstitialAd = new ATInterstitial(context, slotId);//The second parameter is unit id.
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                if (interstitialListener != null) {
                    interstitialListener.onClick();
                }
                // The click is reported with the current ecpm, which is the deducted load price
                // once a load has succeeded.
                AdReporter.reportClick(context, appId, "tk", slotId, ecpm, deductRate, userId, posId);

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
                AdReporter.reportShow(context, appId, "tk", slotId, ecpm, deductRate, userId, posId, "", "", "");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                if (interstitialListener != null) {
                    // Closing is passed on to the listener but not reported.
                    interstitialListener.onClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {//Video-type ad starts playing, only callback back for video ad.

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {//Video-type ad ends playing, only callback back for video ad.

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }

            @Override
            public void onInterstitialAdLoaded() {
                // A load result that comes after a timeout or a failure is ignored here.
                if (finished) {
                    return;
                }
                finished = true;

                //if bidding Ad, check the bid price
                if (bidding && interstitialAd.checkAdStatus() != null && interstitialAd.checkAdStatus().getATTopAdInfo() != null) {
                    int eCpm = (int) interstitialAd.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);//get the bidding ad price
                    if (eCpm < ecpm) {
                        AdReporter.reportFail("tk", slotId, posId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "tk-" + slotId + "-bidding-eCpm<后台设定");

                        if (callback != null) {
                            callback.onError("tk", slotId);
                        }
                        return;
                    }
                    ecpm = eCpm;
                }

                // Same deduction as the other types: 600 with deductRate 1000 becomes 540.
                ecpm = (int) (ecpm * ((10000 - deductRate) / 10000.0));
                AdReporter.reportLoaded("tk", ecpm, deductRate, slotId, posId, "", "");
                if (callback != null) {
                    callback.onSuccess("tk", slotId, ecpm);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (finished) {
                    return;
                }
                // Logged with code and description; the failure report sends only the code.
                AdLogger.log(adType, "tk-" + slotId + "-" + adError.getCode() + "-" + adError.getDesc());
                finished = true;
                AdReporter.reportFail("tk", slotId, posId, adError.getCode());
                if (callback != null) {
                    callback.onError("tk", slotId);
                }
            }
        });

        //Load an interstitial ad
        interstitialAd.load();

    }


    /**
     * 展示插屏
     *
     * @param activity context
     */
    public void showInterstitial(Activity activity) {
        // Does nothing until loadInterstitial has created the ad; it does not check that the load
        // succeeded.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * 加载激励视频
     *
     * @param context                上下文
     * @param appId                  app id
     * @param posId                  广告位id
     * @param slotId                 第三方广告id
     * @param rewardListener         对外接口
     * @param callback               回调
     */

    public void loadReward(final Context context, final String appId, final String posId, final String slotId, final CJRewardListener rewardListener, final AdCallback callback) {

        // Stores the request state, then hands every SDK callback to RewardAdListener, which
        // shares finished, ecpm and the user fields with this loader.
        this.callback = callback;
        this.posId = posId;
        adType = "reward";

        AdReporter.reportRequest("tk", slotId, posId);
        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "tk-" + slotId);

        if (context == null) {
            AdReporter.reportFail("tk", slotId, posId, "context=null");
            AdLogger.log(adType, "tk-" + slotId + "-context=null");

            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }

        // Rewarded loads wait 3500 ms before the handler times them out, 500 ms longer than the
        // other ad types.
        finished = false;
        Message timeoutMessage = new Message();
        timeoutMessage.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMessage, 3500);


        rewardVideoAd = new ATRewardVideoAd(context, slotId);
        // The listener keeps its own copies of slot, position, callback and context, so its
        // reports keep these values even if the loader's posId or callback change later.
        rewardVideoAd.setAdListener(new RewardAdListener(this, slotId, posId, callback, context, appId, rewardListener));

        //Load reward ad
        rewardVideoAd.load();


    }

    /**
     * 展示激励
     *
     * @param activity context
     */
    public void showRewardVideo(Activity activity) {
        // Does nothing until loadReward has created the ad.
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * 信息流
     *
     * @param context                  上下文
     * @param appId                    app id
     * @param posId                    广告位id
     * @param slotId                   第三方广告id
     * @param width                    展示宽
     * @param height                   展示高
     * @param expressListener          对外接口
     * @param callback                 回调
     */

    public void loadNativeExpress(final Context context, final String appId, final String posId, final String slotId, final int width, final int height, final CJNativeExpressListener expressListener, final AdCallback callback) {

        // Same setup as the other loads; the SDK result is handled by NativeAdLoadListener, not by
        // an inline listener.
        this.callback = callback;
        this.posId = posId;
        adType = "nativeExpress";

        AdReporter.reportRequest("tk", slotId, posId);
        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "tk-" + slotId);

        if (context == null) {
            AdReporter.reportFail("tk", slotId, posId, "context=null");
            AdLogger.log(adType, "tk-" + slotId + "-context=null");

            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }
        // Clears finished and replaces any pending timeout with a 3000 ms one for this slot.
        finished = false;
        Message timeoutMessage = new Message();
        timeoutMessage.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMessage, 3000);

        // The load listener gets this loader and the request values; on success it fills nativeAd
        // and nativeAdView.
        nativeLoader = new ATNative(context, slotId, new NativeAdLoadListener(this,slotId,posId,callback,expressListener,context,appId));

        //Load native ad and initiate cache
        Map<String, Object> extraLocal = new HashMap<>();
        //Best image size for native ad.
        extraLocal.put("key_width", width);
        // Width and height are passed as given, and unlike the banner, a height of 0 is not
        // replaced.
        extraLocal.put("key_height", height);


        nativeLoader.setLocalExtra(extraLocal);


        // The result is delivered to NativeAdLoadListener and not returned here.
        nativeLoader.makeAdRequest();


    }

    /**
     * 横幅
     *
     * @param context                  上下文
     * @param appId                    app id
     * @param posId                    广告位id
     * @param slotId                   第三方广告id
     * @param width                    展示宽
     * @param height                   展示高
     * @param bannerListener          对外接口
     * @param callback                 回调
     */

    public void loadBanner(final Context context, final String appId, final String posId, final String slotId, final int width, final int height, final CJBannerListener bannerListener, final AdCallback callback) {
        // Here the request is reported before the request state is stored, the reverse of the
        // other load methods; the reports that follow still see the new values.
        AdReporter.reportRequest("tk", slotId, posId);

        this.callback = callback;
        this.posId = posId;
        adType = "banner";

        AdLogger.log(bidding ? adType + "-load-bidding" : adType + "-load", "tk-" + slotId);

        if (context == null) {
            AdReporter.reportFail("tk", slotId, posId, "context=null");
            AdLogger.log(adType, "tk-" + slotId + "-context=null");

            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }
        // Clears finished and replaces any pending timeout with a 3000 ms one for this slot.
        finished = false;
        Message timeoutMessage = new Message();
        timeoutMessage.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMessage, 3000);


        // Width and height are in units of pixels.
        bannerView = new ATBannerView(context);
        // Set Unit ID
        bannerView.setPlacementId(slotId);
        int finalWidth = width;
        int finalHeight = 0;

        // A height of 0 is derived from the width at a 6.4:1 ratio: width 640 gives 100, and width
        // 1080 gives (int)168.75 = 168.
        if (height == 0) {
            finalHeight = (int) (finalWidth / 6.4f);
        } else {
            finalHeight = height;
        }
        // showBanner adds the view without its own params, so these are the size the container
        // uses.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(finalWidth, finalHeight));
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {//"Banner load successful"
                if (finished) {
                    return;

                }
                finished = true;
                // As with interstitials, missing status or top ad info leaves the floor as the
                // price instead of rejecting the load.
                if(bidding && bannerView.checkAdStatus() != null && bannerView.checkAdStatus().getATTopAdInfo() != null){
                    int eCpm = (int) bannerView.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);

                    if (eCpm < ecpm) {
                        AdReporter.reportFail("tk", slotId, posId, "bidding-eCpm<后台设定");
                        AdLogger.log(adType, "tk-" + slotId + "-bidding-eCpm<后台设定");

                        if (callback != null) {
                            callback.onError("tk", slotId);
                        }
                        return;
                    }
                    ecpm = eCpm;
                }



                // Example: a bid of 1000 with deductRate 2500 becomes (int)(1000 * 0.75) = 750.
                ecpm = (int) (ecpm * ((10000 - deductRate) / 10000.0));

                AdReporter.reportLoaded("tk", ecpm, deductRate, slotId, posId, "", "");

                if (callback != null) {
                    callback.onSuccess("tk", slotId, ecpm);
                }



            }


            @Override
            public void onBannerFailed(AdError adError) {//Banner failed to load.
                if (finished) {
                    return;
                }
                // Only the error code is logged for banners; the other types also log the
                // description.
                AdLogger.log(adType, "tk-" + slotId + "-" + adError.getCode());

                finished = true;
                AdReporter.reportFail("tk", slotId, posId, adError.getCode());
                if (callback != null) {
                    callback.onError("tk", slotId);
                }

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {//"Banner is clicked")
                if (bannerListener != null) {
                    bannerListener.onClick();
                }
                // Uses ecpm as it stands at click time.
                AdReporter.reportClick(context, appId, "tk", slotId, ecpm, deductRate, userId, posId);

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {//"Banner show")
                if (bannerListener != null) {
                    bannerListener.onShow();
                }
                AdReporter.reportShow(context, appId, "tk", slotId, ecpm, deductRate, userId, posId, "", "", "");


            }

            @Override
            public void onBannerClose(ATAdInfo entity) {//"Banner is close")

                if (bannerListener != null) {
                    bannerListener.onClose();
                }

            }

            // Auto-refresh results are ignored, so a refreshed banner changes neither ecpm nor the
            // callback.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isDeeplinkOrJumpSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        //Load banner ad and initiate cache.
        bannerView.loadAd();


    }

    /**
     * 展示横幅
     *
     * @param viewGroup container
     */
    public void showBanner(ViewGroup viewGroup) {
        // viewGroup must be non-null and the banner must not already have a parent, because
        // addView throws IllegalStateException for a view that already has one.
        if (bannerView != null) {
            viewGroup.addView(bannerView);
        }
    }

    /**
     * 销毁横幅
     *
     */
    public void destroyBanner() {
        // The view is destroyed, but the field keeps the reference.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }



    /**
     * 获取信息流
     *
     */
    public View getNativeView() {
        // Null until a native load succeeds; after that it is the view NativeAdLoadListener
        // rendered and prepared.
        return nativeAdView;
    }


    /**
     * 销毁信息流
     *
     */
    public void destroyNativeAd() {
        // Does nothing if no native load has succeeded.
        if (nativeAdView != null) {
            nativeAdView.destory();
        }
    }



    public void onPause() {

    }

    public void onResume() {

    }


    public void onStop() {

    }

    /**
     * Reward listener that is split out of TkAdLoader. It shares state through loader, so the finished
     * and ecpm rules there apply here as well.
     */
    public static class RewardAdListener implements ATRewardVideoListener {

        /**
         * The loader is shared, so finished, ecpm, deductRate, userId, customData and
         * serverCallback are read from and written to it.
         */
        public final TkAdLoader loader;
        public final String slotId;
        public final String posId;
        public final AdCallback callback;
        public final Context context;
        public final String appId;
        public final CJRewardListener rewardListener;

        public RewardAdListener(TkAdLoader loader, String slotId, String posId, AdCallback callback, Context context, String appId, CJRewardListener rewardListener) {
            this.loader = loader;
            this.slotId = slotId;
            this.posId = posId;
            this.callback = callback;
            this.context = context;
            this.appId = appId;
            this.rewardListener = rewardListener;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Shares finished with the loader's timeout handler, so a load that arrives after 3500
            // ms is dropped.
            if (loader.finished) {
                return;
            }
            loader.finished = true;


            // Missing status or top ad info keeps the floor as the price; a bid below the floor
            // fails the load.
            if (loader.bidding && loader.rewardVideoAd.checkAdStatus() != null && loader.rewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {

                int eCpm = (int) loader.rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                if (eCpm < loader.ecpm) {
                    AdReporter.reportFail("tk", slotId, posId, "bidding-eCpm<后台设定");
                    AdLogger.log(loader.adType, "tk-" + slotId + "-bidding-eCpm<后台设定");

                    if (callback != null) {
                        callback.onError("tk", slotId);
                    }
                    return;
                }
                loader.ecpm = eCpm;
            }
            // Example: ecpm 1200 with deductRate 1000 becomes (int)(1200 * 0.9) = 1080, the price
            // later show and click reports use.
            loader.ecpm = (int) (loader.ecpm * ((10000 - loader.deductRate) / 10000.0));

            AdReporter.reportLoaded("tk", loader.ecpm, loader.deductRate, slotId, posId, "", "");

            if (callback != null) {
                callback.onSuccess("tk", slotId, loader.ecpm);
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            // The show is reported at play start, and the listener gets onShow and onVideoStart
            // together.
            AdReporter.reportShow(context, appId, "tk", slotId, loader.ecpm, loader.deductRate, loader.userId, posId, "", "", "");

            if (rewardListener != null) {
                rewardListener.onShow();
                rewardListener.onVideoStart();
            }

            // With server callback on and a non-empty userId, a RewardReportTask is queued on
            // AppConfig.executor at play start, before any reward event; onReward then skips its
            // own report.
            if (loader.serverCallback && loader.userId != null && !loader.userId.equals("")) {
                AppConfig.executor.execute(new RewardReportTask(this));
            }

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            if (rewardListener != null) {
                rewardListener.onVideoEnd();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            if (rewardListener != null) {
                rewardListener.onClose();
            }
        }

        @Override
        public void onReward(ATAdInfo entity) {
            // Runs only when server callback is off, so exactly one of the two reward paths can
            // send for a given user id.
            if (!loader.serverCallback && loader.userId != null && !loader.userId.equals("")) {
                // The time is in whole seconds, and the same value goes into both the signature
                // and the report.
                long time = System.currentTimeMillis() / 1000;
                // The signed string joins appId, posId, the seconds, userId and the decoded key in
                // that order, with no separators.
                String keystr = appId + posId + time + loader .userId+ AppConfig.decodeSourceKey();
                String authKey = SignUtil.sign(keystr);
                new AdReporter().reportReward(context, time, appId, loader.userId, loader.customData, posId, authKey);
            }
            if (rewardListener != null) {
                // The listener always receives a signature of posId plus the key, whether or not a
                // report was sent.
                rewardListener.onReward(SignUtil.sign(posId + AppConfig.decodeSourceKey()));
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            // The click is reported before the listener is told.
            AdReporter.reportClick(context, appId, "tk", slotId, loader.ecpm, loader.deductRate, loader.userId, posId);

            if (rewardListener != null) {
                rewardListener.onClick();
            }
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError adError) {
            // A failure after a success or a timeout is ignored, so the callback sees at most one
            // outcome from this listener.
            if (loader.finished) {
                return;
            }
            loader.finished = true;
            AdReporter.reportFail("tk", slotId, posId, adError.getCode());
            AdLogger.log(loader.adType, "tk-" + slotId + "-" + adError.getCode() + "-" + adError.getDesc());

            if (callback != null) {
                callback.onError("tk", slotId);
            }
        }
    }
}
