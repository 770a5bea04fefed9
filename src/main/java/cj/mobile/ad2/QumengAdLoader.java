/*
 * Wraps the AiClkAdManager ad SDK for one ad slot at a time. It initialises the SDK, loads splash,
 * interstitial, reward, native express, banner and render-native ads, shows or binds them, and
 * sends bid win and loss notices. Each load stores its arguments in the shared public fields,
 * clears queued handler messages, resets finished, posts a 3000 ms timeout to timeoutHandler and
 * then asks the SDK for an ad. Whichever of the SDK's loaded callback, its failure callback or the
 * timeout runs first sets finished, so the others return without reporting. A successful load
 * leaves the ad in adObject and the discounted price in ecpm, and the show, bind and notice
 * methods read both, so one instance serves one load at a time.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.ad.ly.R;
import cj.mobile.CJMobileAd;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.DeviceIdUtil;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QumengAdLoader {

    public String ideaId;
    public String appId;
    public String slotId;
    /**
     * Boxed flag that starts as null. Every load sets it to false before posting any message,
     * because timeoutHandler and the SDK listeners unbox it and would throw on null. Once it is
     * true, later SDK callbacks, queued retries and the timeout for that load all return without
     * reporting.
     */
    public Boolean finished;
    /**
     * Set by each load to an AdType constant. destroy reads it to decide whether the manager must
     * also close an interaction ad.
     */
    public int adFormat;
    public String placementId;
    public CJSplashListener splashListener;
    /**
     * Runs on the main looper and handles two kinds of message. A message whose what is 111 is the
     * request retry. Any other message is the load timeout, whose obj carries the slot id of the
     * load that posted it.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Checked first, so that a retry or timeout still queued after the load has ended does
            // nothing.
            if (finished) {
                return;
            }
            if (msg.what == 111) {
                // Retry path: asks the SDK again for a request object. It sends the adRequestParam
                // field, which only loadSplash and loadInterstitial fill, so only those two
                // formats use this path.
                adRequest = AiClkAdManager.getInstance().createAdRequest();
                if (adRequest == null) {
                    //二次延时
                    Message retryMsg = new Message();
                    retryMsg.what = 111;
                    // Polls every 300 ms until a request object exists or finished turns true. The
                    // 3000 ms timeout posted by the load sets finished and so ends the polling.
                    // For example, if init completes 700 ms after the load, the attempts at 300
                    // and 600 ms find no request and the one at 900 ms sends it.
                    timeoutHandler.sendMessageDelayed(retryMsg, 300);
                } else {
                    adRequest.invokeADV(adRequestParam);
                }
                return;
            }
            // Timeout path. The slot id comes from the message, so the log and report name the
            // slot of the load that posted it, even if slotId has since been overwritten.
            String slotId = (String) msg.obj;
            // Set before reporting so that an SDK callback arriving later for this load is
            // ignored. statusCode 104 then stays on the loader until the next load and is what
            // sendLossNotice sends.
            finished = true;
            statusCode = "104";
            AdLogger.log(adTypeName, "qm-" + slotId + "----timeOut");
            AdReporter.report("qm", slotId, placementId, "timeOut");
            callback.onError("qm", slotId);
        }
    };
    public CJInterstitialListener interstitialListener;
    public CJRewardListener rewardListener;
    public String adTypeName;
    public AdCallback callback;
    public CJNativeExpressListener nativeExpressListener;
    public int expectedWidth;
    public int expectedHeight;
    public String channelCode;
    public String channelSubCode;
    public CJBannerListener bannerListener;
    /**
     * Read by RewardVideoListener. When true, the reward report is sent from ReportTask one second
     * after the ad shows; when false, it is sent from onReward.
     */
    public boolean delayReport;
    public Context context;
    /**
     * Only loadSplash and loadInterstitial store their request parameters here. The retry in
     * timeoutHandler sends whatever this holds, so the retry belongs to the most recent of those
     * two loads.
     */
    public AdRequestParam adRequestParam;
    /**
     * Set by setEcpm as the floor price. A successful load overwrites it with the ad's price after
     * the discount, and every show and click report sends that value. Because it is overwritten, a
     * second load on the same instance starts from the discounted price rather than the original
     * floor.
     */
    public int ecpm;
    /**
     * Parts per 10000 taken off the price. For example, 1500 means 15 %, so a price of 200 becomes
     * 170. It must stay below 10000 for the reverse calculation in the win and loss notices to
     * have a positive divisor.
     */
    public int discountRate;
    public IMultiAdObject adObject;
    public IMultiAdRequest adRequest;
    /**
     * When true, the load callbacks compare the SDK price against the floor in ecpm, and
     * sendWinNotice and sendLossNotice reach the SDK. When false, both notices do nothing.
     */
    public boolean bidding;
    public String sourceTag;
    public String subPosition;
    /**
     * Each load fills this with the first image URL of the ad. If the new ad has no image URLs, it
     * keeps the previous ad's value, because it is only assigned when the list is non-empty.
     */
    public String extraInfo;
    /**
     * Set to 101 at the start of each load, 100 when a bid falls below the floor and 104 on
     * timeout. sendLossNotice passes whatever value is current to the SDK.
     */
    public String statusCode;
    /**
     * Filled only by fillRenderAdInfo on render-native loads. The same object is reused, so any
     * field that is not overwritten keeps the previous ad's value.
     */
    public RenderAdInfo renderAdInfo = new RenderAdInfo();


    /**
     * Initialises the SDK on AppConfig.executor, off the calling thread. Loads started before
     * this finishes depend on createAdRequest() returning null and on the retry path.
     */
    public void initSdk(final Context context) {
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                long initStartTime = System.currentTimeMillis();
                // Runs before init. setPersonalized inverts its argument, so
                // closePersonalRecommend set to true turns personal recommendation off.
                setPersonalized(AppConfig.closePersonalRecommend);
                AiClkAdManager.getInstance().init(new QMConfig.Builder()
                        .customControl(new QMCustomControl() {
                            @Override
                            public boolean isCanUseAppList() {
                                // App-list access is granted exactly when AppConfig.isStatEnabled
                                // is true.
                                return AppConfig.isStatEnabled;
                            }

                            @Override
                            public List<PackageInfo> getAppList() {
                                if (AppConfig.isStatEnabled) {
                                    return null;
                                } else {
                                    return CJMobileAd.getAppList();
                                }
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                // Phone state, and Android ID below, are allowed unless
                                // AppConfig.isReleaseBuild is true.
                                return !AppConfig.isReleaseBuild;
                            }

                            @Override
                            public String getDevImei() {
                                // Uses the context passed to initSdk, which this anonymous class
                                // captures; the same applies to getOaid below.
                                return DeviceIdUtil.getImei(context);
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return !AppConfig.isReleaseBuild;
                            }

                            @Override
                            public String getAndroidId() {
                                return AppConfig.channelName;
                            }

                            @Override
                            public String getOaid() {
                                return DeviceIdUtil.getOaid(context);
                            }

                            @Override
                            public boolean isCanUseBootId() {
                                return false;
                            }

                            @Override
                            public Map<String, Object> getCustomConfig() {
                                Map<String, Object> map = new HashMap<>();
                                map.put("lt_bt", "1");
                                return map;
                            }
                        })
                        .build(context));
                // The start and end times give the init duration in milliseconds for the log line.
                // For example, a start of 1000 and an end of 1450 log ":450" after the version.
                long initEndTime = System.currentTimeMillis();
                // This overwrites the shared AppConfig.adTimeout every time the SDK is
                // initialised.
                AppConfig.adTimeout = 1;
                AiClkAdManager.getInstance().setTwistSwitch(AppConfig.isAutoRefresh);
                AdLogger.log("init-qm", "version-" + AiClkAdManager.getSdkVersion() + ":" + (initEndTime - initStartTime));

            }
        });
    }

    /**
     * Sets the floor price and returns this for chaining. Call it before each load, because a
     * successful load replaces ecpm with the discounted ad price.
     */
    public QumengAdLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    /**
     * code becomes channelCode, which every show and click report sends and which gates the reward
     * report. source becomes channelSubCode, which only the reward reports send.
     */
    public QumengAdLoader setChannelCodes(String code, String source) {
        this.channelCode = code;
        this.channelSubCode = source;
        return this;
    }

    /**
     * The listener is kept for showSplash. The outcome reaches callback as onSuccess with the
     * discounted price, or as onError, and only once per load, because of finished.
     */
    public void loadSplash(final Context context, String appId, final String slotId, final String placementId, CJSplashListener splashListener, final AdCallback callback) {
        this.splashListener = splashListener;
        this.callback = callback;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.context = context;
        adFormat = AdType.SPLASH;
        adTypeName = "splash";
        String splashLoad = "splash" + "-load";
        // The log tag is "splash-load", or "splash-load-bidding" when bidding.
        if (bidding) {
            splashLoad += "-bidding";
        }
        AdLogger.log(splashLoad, "qm-" + slotId);
        AdReporter.report("qm", slotId, placementId);
        // With no context, the load fails before any message is posted, so finished keeps its
        // previous value.
        if (context == null) {
            AdReporter.report("qm", slotId, placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        // finished must be reset before the timeout is posted. Otherwise a flag left over from a
        // previous load would make the new timeout and callbacks return early.
        // Drop any timeout or retry still queued from an earlier load.
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        statusCode = "101";
        // Posted before the request is created, so the 3000 ms limit also covers the time spent
        // polling for a request object.
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // Ignored once the timeout or an earlier result has ended this load.
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }
                        // Bid check. With a floor ecpm of 300, an SDK price of 250 fails with
                        // statusCode 100, while a price of 450 replaces ecpm before the discount
                        // below. A price of 0 or less skips the check, and the floor itself is
                        // then discounted and reported.
                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                callback.onError("qm", slotId);
                                return;
                            }
                            ecpm = cpm;
                        }
                        // Computed in double, then truncated by the int cast. For example, ecpm
                        // 450 with discountRate 1000 gives 405, and 333 with 1000 gives 299.7,
                        // which truncates to 299.
                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        // Appending "" turns the SDK's idea id into its String form for the
                        // reports and getIdeaId.
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        // The fill report with the discounted price is sent before the caller
                        // hears of success.
                        AdReporter.report("qm", ecpm, discountRate, slotId, placementId, extraInfo, ideaId);
                        if (callback != null) {
                            callback.onSuccess("qm", slotId, ecpm);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, placementId, message);
                        AdLogger.log(adTypeName, "qm-" + slotId + "-" + message);
                        if (callback != null) {
                            callback.onError("qm", slotId);
                        }
                    }
                }).build();
        // Same retry as in timeoutHandler. While the SDK has not finished initialising, the
        // request is sent later from the handler instead of failing the load.
        if (adRequest == null) {
            //二次延时
            Message retryMsg = new Message();
            retryMsg.what = 111;
            timeoutHandler.sendMessageDelayed(retryMsg, 300);
        } else {
            adRequest.invokeADV(adRequestParam);
        }
    }

    /**
     * Does nothing when no ad is loaded. Both the skip event and the time-over event map to
     * onClose.
     */
    public void showSplash(final ViewGroup container) {
        if (adObject == null) {
            return;
        }
        adObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObShow() {
                // The show report passes the request id through getRequestId, which falls back to
                // "unknown" if adObject.getRequestId() throws.
                AdReporter.report(container.getContext(), appId, "qm", slotId, ecpm, discountRate, channelCode, placementId, getRequestId(adObject), extraInfo, getIdeaId());
                if (splashListener != null) {
                    splashListener.onShow();
                }
            }

            @Override
            public void onObClicked() {
                // Click reports carry no request id, extra info or idea id, unlike the exposure
                // report above.
                AdReporter.report(container.getContext(), appId, "qm", slotId, ecpm, discountRate, channelCode, placementId);

                if (splashListener != null) {
                    splashListener.onClick();
                }
            }

            @Override
            public void onObSkip() {
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }

            @Override
            public void onObTimeOver() {
                if (splashListener != null) {
                    splashListener.onClose();
                }
            }
        });
    }

    /**
     * Frees the loaded ad. For an interstitial, the manager is also asked to close the interaction
     * ad for the same object.
     */
    public void destroy() {
        if (adObject != null) {
            adObject.destroy();
            if (adFormat == AdType.INTERSTITIAL) {
                AiClkAdManager.getInstance().closeInteractionAd(adObject);
            }
        }
    }

    /**
     * Follows the same flow as loadSplash, with the interstitial ad type: timeout, retry while
     * there is no request object, bid check, then discount. The listener is kept for
     * showInteractionAd.
     */
    public void loadInterstitial(final Context context, String appId, final String slotId, final String placementId, CJInterstitialListener interstitialListener, final AdCallback callback) {
        this.slotId = slotId;
        this.interstitialListener = interstitialListener;
        this.callback = callback;
        this.appId = appId;
        this.placementId = placementId;
        this.context = context;
        adFormat = AdType.INTERSTITIAL;
        adTypeName = "interstitial";
        String interstitialLoad = "interstitial" + "-load";
        if (bidding) {
            interstitialLoad += "-bidding";
        }
        AdLogger.log(interstitialLoad, "qm-" + slotId);
        AdReporter.report("qm", slotId, placementId);
        if (context == null) {
            AdReporter.report("qm", slotId, placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }
                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                callback.onError("qm", slotId);
                                return;
                            }
                            ecpm = cpm;
                        }

                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        // The discount is applied after the ad details are read. The result
                        // matches the other formats, because nothing in between reads ecpm.
                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        AdReporter.report("qm", ecpm, discountRate, slotId, placementId, extraInfo, ideaId);
                        callback.onSuccess("qm", slotId, ecpm);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, placementId, message);
                        AdLogger.log("interstitial", "qm-" + slotId + "-" + message);
                        callback.onError("qm", slotId);
                    }
                }).build();
        if (adRequest == null) {
            //二次延时
            Message retryMsg = new Message();
            retryMsg.what = 111;
            timeoutHandler.sendMessageDelayed(retryMsg, 300);
        } else {
            adRequest.invokeADV(adRequestParam);
        }
    }

    /**
     * Shows the loaded interstitial on the given activity, which is also the context for the
     * exposure and click reports. Show failures from the SDK are not forwarded.
     */
    public void showInteractionAd(final Activity activity) {
        if (adObject != null) {
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onAdFailed(String message) {

                }

                @Override
                public void onADExposed() {
                    AdReporter.report(activity, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId, getRequestId(adObject), extraInfo, getIdeaId());
                    if (interstitialListener != null) {
                        interstitialListener.onShow();
                    }
                }

                @Override
                public void onAdClick() {
                    AdReporter.report(activity, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId);
                    if (interstitialListener != null) {
                        interstitialListener.onClick();
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    if (interstitialListener != null) {
                        interstitialListener.onClose();
                    }
                }
            });
        }
    }

    /**
     * Parameter order differs from loadSplash: slotId comes before appId. The request object and
     * parameters stay local, so the handler retry cannot send them, and a missing request object
     * fails the load at once.
     */
    public void loadReward(final Context context, final String slotId, String appId, final String placementId, CJRewardListener rewardListener, final AdCallback callback) {
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.rewardListener = rewardListener;
        this.callback = callback;
        this.context = context;
        adFormat = AdType.REWARD;
        adTypeName = "reward";
        String rewardLoad = "reward" + "-load";
        if (bidding) {
            rewardLoad += "-bidding";
        }
        AdLogger.log(rewardLoad, "qm-" + slotId);
        AdReporter.report("qm", slotId, placementId);
        if (context == null) {
            AdReporter.report("qm", slotId, placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        statusCode = "101";
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        final IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }
                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onError("qm", slotId);
                                }
                                return;
                            }
                            ecpm = cpm;
                        }

                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        AdReporter.report("qm", ecpm, discountRate, slotId, placementId, extraInfo, ideaId);
                        if (callback != null) {
                            callback.onSuccess("qm", slotId, ecpm);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, placementId, message);
                        AdLogger.log(adTypeName, "qm-" + slotId + "-" + message);
                        if (callback != null) {
                            callback.onError("qm", slotId);
                        }
                    }
                }).build();
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            // finished is set so that the 3000 ms timeout already posted returns early instead of
            // reporting a second error.
            finished = true;
            AdReporter.report("qm", slotId, placementId, "IMultiAdRequest=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-IMultiAdRequest=null");
            callback.onError("qm", slotId);
        }
    }

    /**
     * RewardVideoListener reads this loader's fields through the static accessors when events
     * arrive. They therefore reflect whatever the latest load stored, not a copy taken here.
     */
    public void showRewardVideo(final Activity activity) {
        if (adObject != null) {
            adObject.showRewardVideo(activity, new RewardVideoListener(this, activity));
        }
    }

    /**
     * ecpm is expected as the discounted price. Dividing by (10000 - discountRate) / 10000 undoes
     * the discount before the SDK is told. For example, 405 with discountRate 1000 gives 450.
     * Truncation can lose 1: 299 gives 332, not the original 333.
     */
    public void sendWinNotice(int ecpm) {
        if (bidding) {
            if (adObject != null) {
                double discount = discountRate;
                int calcEcpm = (int) (ecpm / ((10000 - discount) / 10000));
                adObject.winNotice(calcEcpm);
            }
        }
    }

    /**
     * Does nothing unless bidding is on and an ad is loaded. The sourceTag parameter hides the
     * field of the same name and names the winning network. It must not be null, because switching
     * on a null String throws NullPointerException.
     */
    public void sendLossNotice(int ecpm, String sourceTag) {
        if (bidding) {
            if (adObject != null) {
                String recomSource = "gdt";
                // The starting value "gdt" is always replaced, either by a matching case or by
                // "other" for any unlisted tag, such as "xyz".
                switch (sourceTag) {
                    case "csj":
                        recomSource = "toutiao";
                        break;
                    case "gdt":
                        recomSource = "gdt";
                        break;
                    case "ks":
                        recomSource = "kuaishou";
                        break;
                    case "bd":
                        recomSource = "baidu";
                        break;
                    case "qm":
                        recomSource = "qumeng";
                        break;
                    case "sig":
                        recomSource = "sigmob";
                        break;
                    default:
                        recomSource = "other";
                        break;
                }
                double discount = discountRate;
                // The price is converted back as in sendWinNotice. It is sent with the statusCode
                // left by the load: 101, 100 after a bid below the floor, or 104 after a timeout.
                int calcEcpm = (int) (ecpm / ((10000 - discount) / 10000));
                adObject.lossNotice(calcEcpm, statusCode, recomSource);
            }
        }
    }

    /**
     * Parameter order: placementId comes before slotId. The context and listener are kept for
     * getExpressView. A missing request object fails the load at once, with no retry.
     */
    public void loadNativeExpress(final Context context, String appId, final String placementId, final String slotId, int width, int height, final CJNativeExpressListener nativeExpressListener, final AdCallback callback) {
        this.slotId = slotId;
        this.nativeExpressListener = nativeExpressListener;
        this.callback = callback;
        this.appId = appId;
        this.placementId = placementId;
        this.context = context;
        adFormat = AdType.NATIVE_EXPRESS;
        expectedWidth = width;
        expectedHeight = height;
        adTypeName = "nativeExpress";
        String nativeExpressLoad = "nativeExpress" + "-load";
        if (bidding) {
            nativeExpressLoad += "-bidding";
        }
        AdLogger.log(nativeExpressLoad, "qm-" + slotId);
        // These reports, and the ones in the callbacks, read the placementId field rather than the
        // parameter, so they use whatever a later load on this instance stores there.
        AdReporter.report("qm", slotId, this.placementId);
        if (context == null) {
            AdReporter.report("qm", slotId, this.placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, QumengAdLoader.this.placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }
                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, QumengAdLoader.this.placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onError("qm", slotId);
                                }
                                return;
                            }
                            ecpm = cpm;
                        }
                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        AdReporter.report("qm", ecpm, discountRate, slotId, QumengAdLoader.this.placementId, extraInfo, ideaId);
                        if (callback != null) {
                            callback.onSuccess("qm", slotId, ecpm);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, QumengAdLoader.this.placementId, message);
                        AdLogger.log(adTypeName, "qm-" + slotId + "-" + message);
                        if (callback != null) {
                            callback.onError("qm", slotId);
                        }
                    }
                }).build();
        if (adRequest != null) {
            adRequest.invokeADV(adRequestParam);
        } else {
            finished = true;
            AdReporter.report("qm", slotId, QumengAdLoader.this.placementId, "IMultiAdRequest=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-IMultiAdRequest=null");
            callback.onError("qm", slotId);
        }
    }

    /**
     * Returns null when nothing is loaded. The layout is inflated with the context stored by the
     * load, and the ad is bound to its inner rl_native group. That group, not the inflated root,
     * is returned and passed to every listener call.
     */
    public View getExpressView() {
        if (adObject == null) {
            return null;
        }
        final View expressView = LayoutInflater.from(context).inflate(R.layout.ly_hailiang_native_express, null);
        final ViewGroup container = expressView.findViewById(R.id.rl_native);

        adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int state, @NonNull Bundle bundle) {
                // 2 表示广告关闭
                if (state == 2) {
                    nativeExpressListener.onClose(container);
                }
            }
        });

        adObject.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId, getRequestId(adObject), extraInfo, getIdeaId());
                nativeExpressListener.onShow(container);
            }

            @Override
            public void onAdClick() {
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId);
                nativeExpressListener.onClick(container);
            }

            @Override
            public void onAdFailed(String message) {

            }
        });
        return container;
    }

    /**
     * Holds data only after a render-native load has reached fillRenderAdInfo.
     */
    public RenderAdInfo getRenderAdInfo() {
        return renderAdInfo;
    }

    /**
     * Parts per 10000, returning this for chaining. Set it before the load, because the discount
     * is applied when the ad arrives and undone in the win and loss notices with whatever value is
     * current at that time.
     */
    public QumengAdLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /**
     * Note the parameter order: placementId comes before slotId here. Like the other loads, a
     * null adObject in onADLoaded is reported as an error.
     */
    public void loadBanner(Context context, String appId, final String placementId, final String slotId, int expectedWidth, int expectedHeight, final CJBannerListener bannerListener, final AdCallback callback) {
        this.slotId = slotId;
        this.bannerListener = bannerListener;
        this.callback = callback;
        this.appId = appId;
        this.placementId = placementId;
        this.context = context;
        adFormat = AdType.BANNER;
        adTypeName = "banner";
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
        String bannerLoad = "banner" + "-load";
        if (bidding) {
            bannerLoad += "-bidding";
        }
        AdLogger.log(bannerLoad, "qm-" + slotId);
        AdReporter.report("qm", slotId, placementId);
        if (context == null) {
            AdReporter.report("qm", slotId, placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }

                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onError("qm", slotId);
                                }
                                return;
                            }
                            ecpm = cpm;
                        }
                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        AdReporter.report("qm", ecpm, discountRate, slotId, placementId, extraInfo, ideaId);
                        if (callback != null) {
                            callback.onSuccess("qm", slotId, ecpm);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, placementId, message);
                        AdLogger.log(adTypeName, "qm-" + slotId + "-" + message);
                        if (callback != null) {
                            callback.onError("qm", slotId);
                        }
                    }
                }).build();
        // Like loadReward, banner loads do not retry: with no request object they end at once with
        // an error.
        if (adRequest != null) {
            adRequest.invokeADV(adRequestParam);
        } else {
            finished = true;
            AdReporter.report("qm", slotId, placementId, "IMultiAdRequest=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-IMultiAdRequest=null");
            callback.onError("qm", slotId);
        }
    }

    /**
     * Does nothing without a loaded ad. On the close event, the container is emptied before
     * bannerListener.onClose is called, so the listener sees it already cleared.
     */
    public void bindBannerView(final ViewGroup container) {
        if (adObject == null) {
            return;
        }
        adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int state, @NonNull Bundle bundle) {
                // 2 表示广告关闭
                if (state == 2) {
                    if (container != null) {
                        container.removeAllViews();
                    }
                    bannerListener.onClose();
                }
            }
        });

        adObject.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId, getRequestId(adObject), extraInfo, getIdeaId());
                bannerListener.onShow();
            }

            @Override
            public void onAdClick() {
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId);
                bannerListener.onClick();
            }

            @Override
            public void onAdFailed(String message) {

            }
        });
    }

    /**
     * On success, renderAdInfo is filled before onSuccess, so the callback can read
     * getRenderAdInfo. A missing request object fails the load at once, with no retry.
     */
    public void loadRenderNative(Context context, String appId, final String slotId, final String placementId, final CJRenderListener renderListener, final AdCallback callback) {
        this.slotId = slotId;
        this.placementId = placementId;
        this.callback = callback;
        this.appId = appId;
        this.context = context;
        adFormat = AdType.RENDER_NATIVE;
        adTypeName = "renderNative";
        expectedWidth = expectedWidth;
        expectedHeight = expectedHeight;
        String renderNativeLoad = "renderNative" + "-load";
        if (bidding) {
            renderNativeLoad += "-bidding";
        }
        AdLogger.log(renderNativeLoad, "qm-" + slotId);
        AdReporter.report("qm", slotId, placementId);
        if (context == null) {
            AdReporter.report("qm", slotId, placementId, "context=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-context=null");
            if (callback != null) {
                callback.onError("qm", slotId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        finished = false;
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(slotId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        QumengAdLoader.this.adObject = adObject;
                        if (QumengAdLoader.this.adObject == null) {
                            AdReporter.report("qm", slotId, placementId, "AD=null");
                            AdLogger.log(adTypeName, "qm-" + slotId + "-AD=null");
                            if (callback != null) {
                                callback.onError("qm", slotId);
                            }
                            return;
                        }

                        if (bidding && QumengAdLoader.this.adObject.getECPM() > 0) {
                            int cpm = QumengAdLoader.this.adObject.getECPM();
                            if (cpm < ecpm) {
                                statusCode = "100";
                                AdReporter.report("qm", slotId, placementId, "bidding-eCpm<后台设定");
                                AdLogger.log(adTypeName, "qm-" + slotId + "-bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onError("qm", slotId);
                                }
                                return;
                            }
                            ecpm = cpm;
                        }
                        ecpm = (int) (ecpm * ((10000 - discountRate) / (double) 10000));
                        if (QumengAdLoader.this.adObject.getImageUrls() != null) {
                            if (QumengAdLoader.this.adObject.getImageUrls().size() > 0) {
                                extraInfo = QumengAdLoader.this.adObject.getImageUrls().get(0);
                            }
                        }
                        sourceTag = QumengAdLoader.this.adObject.getTitle();
                        subPosition = QumengAdLoader.this.adObject.getDesc();
                        ideaId = QumengAdLoader.this.adObject.getIdeaId() + "";
                        AdReporter.report("qm", ecpm, discountRate, slotId, placementId, extraInfo, ideaId);

                        fillRenderAdInfo(QumengAdLoader.this.adObject);
                        if (callback != null) {
                            callback.onSuccess("qm", slotId, ecpm);
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        AdReporter.report("qm", slotId, placementId, message);
                        AdLogger.log(adTypeName, "qm-" + slotId + "-" + message);
                        if (callback != null) {
                            callback.onError("qm", slotId);
                        }
                    }
                }).build();
        if (adRequest != null) {
            adRequest.invokeADV(adRequestParam);
        } else {
            finished = true;
            AdReporter.report("qm", slotId, placementId, "IMultiAdRequest=null");
            AdLogger.log(adTypeName, "qm-" + slotId + "-IMultiAdRequest=null");
            callback.onError("qm", slotId);
        }
    }

    /**
     * Copies the ad's texts, images and app data into the shared renderAdInfo. The first image URL
     * is set only when the list is non-empty.
     */
    public final void fillRenderAdInfo(IMultiAdObject adObject) {
        renderAdInfo.setTitle(adObject.getTitle());
        renderAdInfo.setDesc(adObject.getDesc());
        renderAdInfo.setImgListUrls(adObject.getImageUrls());
        if (adObject.getImageUrls() != null && adObject.getImageUrls().size() > 0) {
            renderAdInfo.setImgUrl(adObject.getImageUrls().get(0));
        }
        renderAdInfo.setAdIconUrl(adObject.getQMLogo());
        // 素材类型转换为展示类型
        int materialType = adObject.getMaterialType();
        // The mapping is: material type 3 gives render type 2, 4 and 9 give 3, and any other
        // value, such as 1, gives 1.
        if (materialType == 3) {
            renderAdInfo.setAdType(2);
        } else if (materialType != 4 && materialType != 9) {
            renderAdInfo.setAdType(1);
        } else {
            renderAdInfo.setAdType(3);
        }
        // Interaction type 1 gets the "去查看" label, and every other type gets "下载".
        if (adObject.getInteractionType() == 1) {
            renderAdInfo.setButtonText("去查看");
        } else {
            renderAdInfo.setButtonText("下载");
        }
        renderAdInfo.setAppName(adObject.getAppName());
        // Author and the empty version are set only when app information exists. Otherwise they
        // keep the previous ad's values.
        if (adObject.getAppInformation() != null) {
            renderAdInfo.setAppAuthorName(adObject.getAppInformation().getDevelopers());
            renderAdInfo.setAppVersionName("");
        }
        renderAdInfo.setAppIconUrl(adObject.getAppLogoUrl());
    }

    /**
     * Needs a loaded adObject. The show and click reports pass ecpm, discountRate and the channel
     * code like other formats, and they leave the extras empty.
     */
    public View bindRenderView(final Context context, ViewGroup container, List<View> clickView, final String slotId, final int expectedWidth, final int expectedHeight, final CJRenderListener renderListener) {
        adObject.bindEvent(container, clickView, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                // Calls the SDK directly, without the "unknown" fallback that
                // getRequestId(IMultiAdObject) provides.
                String requestId = adObject.getRequestId();
                // Uses the slotId parameter but the placementId field.
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId, requestId, "", "");
                if (renderListener != null) {
                    renderListener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                AdReporter.report(context, appId, "qm", slotId, ecpm, discountRate, channelCode, placementId);
                if (renderListener != null) {
                    renderListener.onClick();
                }
            }

            @Override
            public void onAdFailed(String message) {

            }
        });
        // Returns the container that was passed in; the ad is bound to it in place.
        return container;
    }

    /**
     * Needs a loaded ad. The media listener is registered before the video view is added to the
     * container. Each event is forwarded only when mediaListener is not null.
     */
    public void bindVideoView(Context context, ViewGroup container, final CJMediaListener mediaListener) {
        View videoView = adObject.getVideoView(context);
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoReady() {
                if (mediaListener != null) {
                    mediaListener.onVideoReady();
                }
            }

            @Override
            public void onVideoStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoStop() {
                if (mediaListener != null) {
                    mediaListener.onVideoStop();
                }
            }
        });
        container.addView(videoView);
    }

    /**
     * Inverted: true switches personal recommendation off, and false switches it on.
     */
    public void setPersonalized(boolean personalized) {
        AiClkAdManager.getInstance().setPersonalRecommend(!personalized);
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSubPosition() {
        return subPosition;
    }

    public String getIdeaId() {
        return ideaId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public QumengAdLoader setDelayReport(boolean delayReport) {
        this.delayReport = delayReport;
        return this;
    }

    public QumengAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    /**
     * Returns "unknown" when the SDK call throws. A null adObject ends the same way, because the
     * call throws NullPointerException, which the catch takes.
     */
    public String getRequestId(IMultiAdObject adObject) {
        String id = "unknown";
        try {
            id = adObject.getRequestId();
        } catch (Exception ignore) {
        }
        return id;
    }

    /**
     * The static accessors let RewardVideoListener and ReportTask read loader state. They return
     * the live fields.
     */
    public static CJRewardListener getRewardListener(QumengAdLoader loader) {
        return loader.rewardListener;
    }

    public static boolean isDelayReport(QumengAdLoader loader) {
        return loader.delayReport;
    }

    public static String getChannelCode(QumengAdLoader loader) {
        return loader.channelCode;
    }

    public static String getChannelSubCode(QumengAdLoader loader) {
        return loader.channelSubCode;
    }

    public static String getAppId(QumengAdLoader loader) {
        return loader.appId;
    }

    public static String getSlotId(QumengAdLoader loader) {
        return loader.slotId;
    }

    public static String getPlacementId(QumengAdLoader loader) {
        return loader.placementId;
    }

    public static int getEcpm(QumengAdLoader loader) {
        return loader.ecpm;
    }

    public static int getDiscountRate(QumengAdLoader loader) {
        return loader.discountRate;
    }

    public static IMultiAdObject getAdObject(QumengAdLoader loader) {
        return loader.adObject;
    }

    public static String getExtraInfo(QumengAdLoader loader) {
        return loader.extraInfo;
    }

    public static String getIdeaId(QumengAdLoader loader) {
        return loader.ideaId;
    }
}
