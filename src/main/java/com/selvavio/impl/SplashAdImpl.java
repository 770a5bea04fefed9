/*
 * Loads one splash ad for a slot by posting a bid request to an exchange, falling back to a
 * locally cached ad when the request fails, cannot be parsed or returns no ad, and then shows it
 * full-size inside a host container. The constructor starts loading at once; the asynchronous
 * response ends in notifyLoadSuccess or notifyLoadFail, and both tell the host only when no
 * timeout timer exists or timeoutTimer.complete() returns true. showAd builds a SplashView whose
 * show callback registers an activity-lifecycle listener. That listener routes resume, pause,
 * deep-link and destroy events to the static helpers, which read this object's public fields.
 * destroy sets a flag that blocks a late load success, cancels the timer, unregisters the listener
 * and clears the shared fields.
 */
package com.selvavio.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selvavio.core.CoreConstant;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.TextResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.splash.StarsSplashAd;
import com.selvavio.open.util.ActivityLifecycleManager;
import com.selvavio.open.widget.StarsRotateView;
import com.selvavio.open.widget.StarsShakeView;
import com.selvavio.open.widget.StarsSkipView;
import com.selvavio.open.widget.StarsSlideView;
import com.selvavio.open.widget.redpack.StarsRedPacketRainView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CancelableDelayedTask;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.interaction.ClickTracker;
import com.selvavio.render.PreDrawRemover;
import com.selvavio.render.SplashView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class SplashAdImpl implements StarsSplashAd {

    /**
     * Created only when the slot config has a nonzero timeout. Both notify methods consult it
     * before telling the host, and destroy cancels it and sets it to null.
     */
    public CancelableDelayedTask timeoutTimer;

    /**
     * The request id taken from the slot or freshly generated in loadAd; every statistics event
     * for this ad is tagged with it.
     */
    public String requestId;

    /**
     * slotId
     */
    public long slotId;

    /**
     * Set true only in notifyLoadSuccess. It is cleared after a successful show, when a gated
     * success fails before delivery, and in destroy; showAd refuses to show while it is false.
     */
    public boolean valid;

    /**
     * Id of the first response item; used as the key for deleting or updating the cached ad.
     * destroy sets it to the empty string.
     */
    public String adId;

    /**
     * Result of AdConfigUtils.getDspType on the response; passed to SplashView and to every
     * win/loss tracking call.
     */
    public String bidToken;

    /**
     * splach slot config
     */
    public ConfigBean.SlotConfigBean slotConfig;

    /**
     * splash listener
     */
    public StarsSplashAd.SplashAdListener splashAdListener;

    public AdSlot adSlot;

    /**
     * Replaced by the activity given to showAd; lifecycle events are handled only when they
     * concern this activity.
     */
    public Activity activity;

    /**
     * Assigned only when the splash view is actually added to the host container.
     */
    public ViewGroup adContainer;

    /**
     * May be replaced by a response parsed from the cache, so it does not always hold the fresh
     * network response.
     */
    public AdResponse adResponse;

    /**
     * Start of the whole load; sdk_load_fail and sdk_load_success report durations from here,
     * while requestTime is the base for the adx_load_* durations.
     */
    public long loadStartTime;
    public long requestTime;

    /**
     * Built lazily in showAd and reused by later calls. Each static lifecycle helper does nothing
     * while it is null.
     */
    public SplashView splashView;

    /**
     * A fresh AdTrackInfo made on load success; biddingWin and biddingLoss fill it in before
     * sending tracking.
     */
    public AdTrackInfo biddingResult;

    public ActivityLifecycleManager.ActivityEventListener lifecycleListener;

    public long showTime;

    /**
     * Set by destroy so that a network success arriving afterwards is dropped by
     * notifyLoadSuccess.
     */
    private boolean destroyed;




    /**
     * Loads only when the SDK reports it is initialised. Otherwise the host gets NO_INIT_ERROR at
     * once; no field is set and no statistics are sent.
     */
    public SplashAdImpl(AdSlot adSlot, Activity activity, StarsAdManage.StarsSplashListener starsSplashListener) {
        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, starsSplashListener);
        } else {
            if (starsSplashListener != null) {
                starsSplashListener.onSplashLoadFail(new StarsAdError(StarsAdError.NO_INIT_ERROR, "sdk no init,check init state"));
            }
        }
    }


    /**
     * Runs the synchronous part of a load: resolves ids, builds the bid request, arms the optional
     * timeout and posts the request. A null adSlot or any other exception thrown here is caught at
     * the end and reported as SPLASH_LOAD_ERROR.
     */
    public final void loadAd(final AdSlot adSlot, final Activity activity, final StarsAdManage.StarsSplashListener starsSplashListener) {
        try {
            slotId = adSlot.getSlotId();
            AdUtils.logInfo(slotId, "splash do load");
            // Whatever media id the caller set on the slot is overwritten with the SDK's own
            // before the request is built.
            adSlot.setMid(CoreConstant.MEDIA_ID);
            long mid = adSlot.getMid();
            String reqId = adSlot.getReqId();
            // A request id supplied by the caller is kept; if it is null or empty, a random UUID
            // is used. Either way it is stored on the slot as its uuid.
            if (TextUtils.isEmpty(reqId)) {
                reqId = UUID.randomUUID().toString();
                adSlot.setUuid(reqId);
            } else {
                adSlot.setUuid(reqId);
            }
            requestId = reqId;
            this.adSlot = adSlot;
            this.activity = activity;
            loadStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load", new BuriedDataBuilder().setSdkLoad(slotId, requestId, "a0"));
            // Clears the shared stopwatch that handleDeepLinkReturn later starts and
            // handleDeepLinkEnd stops.
            Stopwatch.Holder.INSTANCE.reset();
            AdUtils.logInfo(slotId, String.format(Locale.CHINA, "start splash ad request mid:%d,slotId:%d", mid, slotId));
            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addBidHeader();
            ArrayList<ConfigBean.SlotConfigBean> slotConfigList = new ArrayList<>();
            // Also fills slotConfigList with the matching slot configuration; a null result means
            // the slot could not be resolved, and that is reported as SPLASH_SLOT_ID_ERROR.
            JSONObject requestJson = httpClient.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slotConfigList);
            if (requestJson == null) {
                AdUtils.logWarn(slotId, "splash slot id error,check parameters");
                if (starsSplashListener != null) {
                    starsSplashListener.onSplashLoadFail(new StarsAdError(StarsAdError.SPLASH_SLOT_ID_ERROR, "splash slot id error,check parameters"));
                }
                return;
            }
            // Assumes the list is non-empty whenever a request was built. If it were empty, the
            // index error would reach the outer catch and become SPLASH_LOAD_ERROR.
            slotConfig = slotConfigList.get(0);

            // A timeout of 0 means no timer is created, so both notify methods pass their gate
            // unconditionally.
            int timeout = slotConfig.getTimeout();
            //timeout
            if (timeout != 0) {
                // When it fires, this task reports a SPLASH_LOAD_ERROR timeout through
                // notifyLoadFail. That call is subject to the same complete() gate as the network
                // path.
                Runnable timeTask = new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFail(starsSplashListener, new StarsAdError(StarsAdError.SPLASH_LOAD_ERROR, "splash ad reqest timeout"));
                    }
                };
                timeoutTimer = new CancelableDelayedTask(timeout, timeTask);
            }

            //track
            requestTime = System.currentTimeMillis();
            // Counts the exchange request itself, separately from the SDK-level sdk_load event
            // sent earlier.
            StatisticsImpl.getInstance().sendBuriedData("adx_load", new BuriedDataBuilder().setAdxLoad(slotId, requestId));
            //request
            httpClient.post(new URL("https", "exchange.example",
                    "/bid?mid=" + mid).toString(), requestJson.toString(), true, new TextResponseHandler() {
                //request fail
                @Override
                public void onFailure(Throwable throwable) {
                    // The network failure is recorded with code 24002 and the elapsed request
                    // time. A cached ad is then tried before the host is told
                    // SPLASH_NETWORK_ERROR.
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_fail",
                                new BuriedDataBuilder().setAdxLoad(slotId, requestId)
                                        .setAdxLoadFail(System.currentTimeMillis() - requestTime,
                                                "24002", throwable.toString()));
                        String adCache = DataHelperFactory.getInstance().getCacheAD(1);
                        if (!TextUtils.isEmpty(adCache)) {
                            // The parse may still give null; the check below then falls through to
                            // the network error.
                            adResponse = AdUtils.parseAdResponse(adCache);
                        }
                        if (adResponse != null) {
                            notifyLoadSuccess(SplashAdImpl.this, starsSplashListener);
                        } else {
                            AdUtils.logError(slotId, throwable, "splash ad request fail");
                            notifyLoadFail(starsSplashListener, new StarsAdError(StarsAdError.SPLASH_NETWORK_ERROR, "network error,check network state"));
                        }
                    } catch (Throwable t) {
                        // Any exception in the fallback itself, for example an unparsable cache
                        // entry, becomes the generic 20006 failure.
                        Timber.e(t);
                        notifyLoadFail(starsSplashListener, new StarsAdError("20006", "unknow splash load fail"));
                    }
                }

                //request success
                @Override
                public void onSuccess(String responseStr) {
                    // Sent before parsing, so it counts every successful HTTP reply, including
                    // bodies that turn out to be unusable.
                    StatisticsImpl.getInstance().sendBuriedData("adx_load_success",
                            new BuriedDataBuilder().setAdxLoad(slotId, requestId)
                                    .setAdxLoadSuccess(System.currentTimeMillis() - requestTime));
                    try {
                        adResponse = AdUtils.parseAdResponse(responseStr);
                    } catch (Exception e) {
                        // On a parse failure the cache is the only source. The return below keeps
                        // the second block from running against a null or stale response.
                        String adCache = DataHelperFactory.getInstance().getCacheAD(1);
                        if (!TextUtils.isEmpty(adCache)) {
                            adResponse = AdUtils.parseAdResponse(adCache);
                        }
                        if (adResponse != null) {
                            notifyLoadSuccess(SplashAdImpl.this, starsSplashListener);
                        } else {
                            Timber.hiddenInPrint().e("splash ad analysis fail,splash ad response:" + responseStr);
                            notifyLoadFail(starsSplashListener, new StarsAdError(StarsAdError.SPLASH_DATA_ANALYSIS_ERROR, "splash ad analysis fail"));
                        }
                        return;
                    }
                    try {
                        // Only a response that passes hasSlotData is stored in the cache. Any
                        // other response is treated as "no ad", and the server's code is kept for
                        // the error.
                        if (AdUtils.hasSlotData(adResponse)) {
                            String adId = adResponse.items.get(0).id;
                            int price = adResponse.items.get(0).price;
                            boolean cache = false;
                            int cacheTime = 0;
                            // Without a cache config the entry is passed with cache false and
                            // cacheTime 0.
                            if (AdUtils.hasCacheConfig(adResponse)) {
                                cache = adResponse.items.get(0).cacheConfig.cacheable;
                                Integer cacheMinutes = adResponse.items.get(0).cacheConfig.cacheMinutes;
                                if (cacheMinutes != null) {
                                    // Converts minutes to milliseconds, for example 5 minutes
                                    // gives 5 × 60 × 1000 = 300000; a missing value defaults to 30
                                    // minutes, which is 1800000.
                                    cacheTime = cacheMinutes * 60 * 1000;
                                } else {
                                    cacheTime = 30 * 60 * 1000;
                                }
                            }
                            // Passes the fresh response to the cache helper. If it returns a
                            // non-empty string, that string is parsed and replaces adResponse, so
                            // the delivered ad may be the cached one.
                            String adCache = DataHelperFactory.getInstance().getCacheAD(1, adId, price, cache, cacheTime, responseStr);
                            if (!TextUtils.isEmpty(adCache)) {
                                adResponse = AdUtils.parseAdResponse(adCache);
                            }
                            notifyLoadSuccess(SplashAdImpl.this, starsSplashListener);
                        } else {
                            // The server code is captured before adResponse can be overwritten by
                            // a cached response.
                            int code = adResponse.code;
                            String adCache = DataHelperFactory.getInstance().getCacheAD(1);
                            if (!TextUtils.isEmpty(adCache)) {
                                adResponse = AdUtils.parseAdResponse(adCache);
                            }
                            // A cached ad replaces the missing one only when it parses to a
                            // response with code 0.
                            if (!TextUtils.isEmpty(adCache) && adResponse != null && adResponse.code == 0) {
                                notifyLoadSuccess(SplashAdImpl.this, starsSplashListener);
                            } else {
                                // Code 0 with no usable slot data is reported as an analysis
                                // error. Any other code is passed to the host unchanged, for
                                // example a non-zero code n becomes StarsAdError(n, "no ad
                                // resources returned").
                                if (code == 0) {
                                    Timber.hiddenInPrint().e("splash ad no important data, ad response:" + responseStr);
                                    notifyLoadFail(starsSplashListener, new StarsAdError(StarsAdError.SPLASH_DATA_ANALYSIS_ERROR, "splash ad analysis fail,ad no important data"));
                                } else {
                                    AdUtils.logWarn(slotId, "no ad fail");
                                    notifyLoadFail(starsSplashListener, new StarsAdError(code, "no ad resources returned"));
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                        notifyLoadFail(starsSplashListener, new StarsAdError("20006", "unknow splash load fail"));
                    }
                }
            });
        } catch (Throwable t) {
            Timber.e(t, "splash ad load fail");
            notifyLoadFail(starsSplashListener, new StarsAdError(StarsAdError.SPLASH_LOAD_ERROR, "unknow ad load error"));
        }
    }

    /**
     * Tells the host of a failure and sends sdk_load_fail with the time since loadStartTime. It
     * does so only when no timer exists or complete() returns true; otherwise the failure is
     * dropped. Unlike notifyLoadSuccess, it does not check destroyed.
     */
    public final void notifyLoadFail(StarsAdManage.StarsSplashListener starsSplashListener, StarsAdError starsAdError) {
        try {
            if (timeoutTimer == null || timeoutTimer.complete()) {
                if (starsSplashListener != null) {
                    starsSplashListener.onSplashLoadFail(starsAdError);
                }
                StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail",
                        new BuriedDataBuilder().setSdkLoad(slotId, requestId, "a0")
                                .setSdkLoadFail(System.currentTimeMillis() - loadStartTime, starsAdError.getCode(), starsAdError.getMsg()));
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Static, and reads or writes the ad's fields directly. It proceeds only if the ad is not
     * destroyed and the timer gate passes; otherwise the success is only logged and the host hears
     * nothing from this path.
     */
    public static void notifyLoadSuccess(SplashAdImpl splashAdImpl, StarsAdManage.StarsSplashListener starsSplashListener) {
        // gated means the gate was passed. delivered means the host callback is about to run.
        // Together they decide whether an exception becomes a failure callback.
        boolean gated = false;
        boolean delivered = false;
        try {
            if (!splashAdImpl.destroyed && (splashAdImpl.timeoutTimer == null || splashAdImpl.timeoutTimer.complete())) {
                gated = true;
                AdUtils.logInfo(splashAdImpl.slotId, "splash ad load success");
                splashAdImpl.biddingResult = new AdTrackInfo();
                // Assumes at least one item. On the cache paths nothing checks this, so an empty
                // list throws here and, because delivered is still false, the host gets a 20006
                // failure instead.
                splashAdImpl.adId = splashAdImpl.adResponse.items.get(0).id;
                splashAdImpl.bidToken = AdConfigUtils.getDspType(splashAdImpl.adResponse);
                AdConfigUtils.fillDefaultCover(splashAdImpl.adResponse);
                splashAdImpl.valid = true;
                TrackingUtils.randomizeVersionIndex();
                // Set before the host callback, so an exception thrown by the host's
                // onSplashLoadSuccess or by the statistics call cannot produce a second,
                // contradictory failure callback.
                delivered = true;
                if (starsSplashListener != null) {
                    starsSplashListener.onSplashLoadSuccess(splashAdImpl);
                }
                // The eCPM is the first item's price, or 0, as computed by getECPM.
                int ecpm = splashAdImpl.getECPM();
                StatisticsImpl.getInstance().sendBuriedData("sdk_load_success",
                        new BuriedDataBuilder().setSdkLoad(splashAdImpl.slotId, splashAdImpl.requestId, "a0")
                                .setSdkLoadSuccess(ecpm, System.currentTimeMillis() - splashAdImpl.loadStartTime));
            } else {
                AdUtils.logInfo(splashAdImpl.slotId, "splash ad load success but request timeout");
            }
        } catch (Throwable t) {
            Timber.e(t);
            if (gated && !delivered) {
                splashAdImpl.valid = false;
                if (starsSplashListener != null) {
                    starsSplashListener.onSplashLoadFail(new StarsAdError("20006", "unknow splash load fail"));
                }
            }
        }
    }

    /**
     * Runs on lifecycle event 2. If imageRendered is still set, the return is treated as a failed
     * deep link: DEEPLINK_FAIL is reported and the landing page is opened. Otherwise a clicked ad
     * is finished, and an unclicked one restarts everything pauseAd stopped.
     */
    public static void resumeAd(SplashAdImpl splashAdImpl) {
        if (splashAdImpl.splashView != null) {
            try {
                SplashView swipeView = splashAdImpl.splashView;
                if (swipeView.imageRendered) {
                    // Cleared first so that a later resume, or handleDeepLinkReturn, does not act
                    // on the same deep link again. Whichever of the two handlers runs first
                    // consumes the flag.
                    swipeView.imageRendered = false;
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_FAIL", swipeView.adResponse, swipeView.adSlot.getMid(), swipeView.adSlot.getSlotId(), swipeView.adSlot.getUuid());
                    AdUtils.logDebug(swipeView.adSlot.getSlotId(), "deeplink fail,user cancellation,open load url");
                    DeepLinkManager.Holder.INSTANCE.openLandingPage(swipeView.activity, swipeView.adResponse, null);
                } else if (swipeView.clicked) {
                    // A clicked ad is closed rather than resumed.
                    swipeView.finishAd(false, false);
                } else {
                    StarsVideoView starsVideoView = swipeView.videoView;
                    if (starsVideoView != null) {
                        starsVideoView.resumeIfNotPaused();
                    }
                    StarsSkipView skipView = swipeView.skipView;
                    if (skipView != null) {
                        CountdownTimer skipTimer = skipView.countDownTimer;
                        // A finished skip countdown is left alone, so resuming cannot restart it.
                        if (skipTimer != null && !skipTimer.finished) {
                            skipTimer.resume();
                        }
                    }
                    StarsShakeView shakeView = swipeView.shakeView;
                    if (shakeView != null) {
                        shakeView.startShake();
                    }
                    StarsRotateView rotateView = swipeView.rotateView;
                    if (rotateView != null) {
                        rotateView.startAnimation();
                    }
                    StarsSlideView slideView = swipeView.slideView;
                    if (slideView != null) {
                        slideView.playSlideAnimation();
                    }
                    StarsRedPacketRainView redPacketRainView = swipeView.redPacketRainView;
                    if (redPacketRainView != null) {
                        // Resumed only if the animator is actually paused, to match pauseAd, which
                        // pauses it only while it is running.
                        if (redPacketRainView.animator != null && redPacketRainView.animator.isPaused()) {
                            redPacketRainView.animator.resume();
                        }
                    }
                    CountdownTimer countDownTimer = swipeView.countDownTimer;
                    if (countDownTimer != null) {
                        // Unlike the skip timer, the main countdown is resumed whether or not it
                        // has finished.
                        countDownTimer.resume();
                    }
                    // The shake sensor and its click tracking are restarted together, mirroring
                    // the unregister in pauseAd.
                    if (swipeView.shakeSensor != null) {
                        ClickTracker.Holder.INSTANCE.resume(swipeView.activity, swipeView.adSlot.getUuid(), 1);
                        swipeView.shakeSensor.register();
                    }
                }
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
    }

    /**
     * Runs on lifecycle event 3. It stops video, countdowns, animations and the shake sensor so
     * that nothing advances while the activity is not in front; each element that is null is
     * skipped.
     */
    public static void pauseAd(SplashAdImpl splashAdImpl) {
        if (splashAdImpl.splashView != null) {
            try {
                SplashView swipeView = splashAdImpl.splashView;
                // Set on every pause before anything else is stopped.
                swipeView.clickSent = true;
                StarsVideoView starsVideoView = swipeView.videoView;
                if (starsVideoView != null) {
                    starsVideoView.pause(false);
                }
                StarsSkipView skipView = swipeView.skipView;
                if (skipView != null) {
                    skipView.pauseCountDown();
                }
                StarsShakeView shakeView = swipeView.shakeView;
                if (shakeView != null) {
                    shakeView.stopShake();
                }
                StarsRotateView rotateView = swipeView.rotateView;
                if (rotateView != null) {
                    rotateView.pauseAnimation();
                }
                StarsSlideView slideView = swipeView.slideView;
                if (slideView != null) {
                    slideView.stopSlideAnimation();
                }
                StarsRedPacketRainView redPacketRainView = swipeView.redPacketRainView;
                if (redPacketRainView != null) {
                    if (redPacketRainView.animator != null && redPacketRainView.animator.isRunning()) {
                        redPacketRainView.animator.pause();
                    }
                }
                CountdownTimer countDownTimer = swipeView.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                if (swipeView.shakeSensor != null) {
                    ClickTracker.Holder.INSTANCE.pause(swipeView.activity, swipeView.adSlot.getUuid());
                    swipeView.shakeSensor.unregister();
                }
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
    }

    /**
     * Runs on lifecycle event 4. If imageRendered is still set, this consumes it and reports
     * DEEPLINK_SUCCESS. It also fires the deeplinkStart tracking URLs and starts the stopwatch
     * that handleDeepLinkEnd reads.
     */
    public static void handleDeepLinkReturn(SplashAdImpl splashAdImpl) {
        if (splashAdImpl.splashView != null) {
            try {
                SplashView swipeView = splashAdImpl.splashView;
                if (swipeView.imageRendered) {
                    swipeView.imageRendered = false;
                    Timber.hiddenInPrint().d("deeplink background start");
                    if (AdUtils.hasBidData(swipeView.adResponse) && AdUtils.hasTrackUrls(swipeView.adResponse.items.get(0).tracking.deeplinkStart)) {
                        TrackingUtils.track("DEEPLINK_START",
                                swipeView.trackingId, swipeView.adResponse.items.get(0).tracking.deeplinkStart);
                    }
                    // Writes the start time directly into the shared stopwatch; stop() in
                    // handleDeepLinkEnd measures from this value.
                    Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                    StatisticsImpl.getInstance().sendBuriedData("sdk_dp_background",
                            new BuriedDataBuilder().setDp(swipeView.adSlot.getSlotId(), swipeView.adSlot.getUuid(), 0L));
                    AdUtils.logDebug(swipeView.adSlot.getSlotId(), "deeplink success");
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_SUCCESS", swipeView.adResponse, swipeView.adSlot.getMid(), swipeView.adSlot.getSlotId(), swipeView.adSlot.getUuid());
                }
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
    }

    /**
     * Runs on lifecycle event 1. It stops the stopwatch and, when a start was recorded, fires the
     * deeplinkEnd tracking URLs and reports the time spent away.
     */
    public static void handleDeepLinkEnd(SplashAdImpl splashAdImpl) {
        if (splashAdImpl.splashView != null) {
            try {
                SplashView swipeView = splashAdImpl.splashView;
                long duration = Stopwatch.Holder.INSTANCE.stop();
                // A result of -1 is taken to mean no deep-link start was recorded, so nothing is
                // tracked or reported.
                if (duration != -1) {
                    Timber.hiddenInPrint().d("dp background duration:" + duration);
                    if (AdUtils.hasBidData(swipeView.adResponse) && AdUtils.hasTrackUrls(swipeView.adResponse.items.get(0).tracking.deeplinkEnd)) {
                        TrackingUtils.track("DEEPLINK_END",
                                swipeView.trackingId, swipeView.adResponse.items.get(0).tracking.deeplinkEnd);
                    }
                    StatisticsImpl.getInstance().sendBuriedData("sdk_dp_reception",
                            new BuriedDataBuilder().setDp(swipeView.adSlot.getSlotId(), swipeView.adSlot.getUuid(), duration));
                } else {
                    Timber.hiddenInPrint().d("no dp start");
                }
            } catch (Throwable t) {
                Timber.e(t);
            }
        }
    }

    /**
     * Shows a loaded ad at most once. Every failure is reported through reportShowError with a
     * code: 20003 when the ad is not valid, 20004 for a missing activity or container or an
     * unexpected exception, and SPLASH_RENDER_ERROR when the view did not initialise.
     */
    @Override
    public void showAd(Activity activity, ViewGroup viewGroup) {
        try {
            StarsAdError starsAdError = null;
            // This is false before a load succeeds, after a successful show and after destroy, so
            // any of these gives the "expired" error 20003.
            if (valid) {
                showTime = System.currentTimeMillis();
                // sdk_show is sent before the arguments are checked, so a show with a null
                // activity or container is counted as both a show and a show failure.
                StatisticsImpl.getInstance().sendBuriedData("sdk_show",
                        new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0"));
                if (activity != null && viewGroup != null) {
                    this.activity = activity;
                    // The view is built only on the first attempt; a retry after a failure reuses
                    // the existing splashView with its original callback.
                    if (splashView == null) {
                        splashView = new SplashView(this.activity, adSlot,
                                bidToken, adResponse, slotConfig, biddingResult,
                                new SplashCallbackImpl(SplashAdImpl.this) {
                                    @Override
                                    public void onSplashShow() {
                                        try {
                                            AdUtils.logInfo(slotId, "splash ad show");
                                            // The shown ad is removed from the cache so it is not
                                            // offered again.
                                            DataHelperFactory.getInstance().deleteAdById(adId);
                                            //register lifecycle
                                            lifecycleListener = new ActivityLifecycleManager.ActivityEventListener() {
                                                @Override
                                                public void onActivityEvent(ActivityLifecycleManager.ActivityEvent activityEvent, Activity affectedActivity) {
                                                    try {
                                                        // Events from other activities are ignored, so an ad
                                                        // shown in one activity is not paused or destroyed
                                                        // by another.
                                                        if (SplashAdImpl.this.activity != null && AdUtils.isSameActivity(SplashAdImpl.this.activity, affectedActivity)) {
                                                            // events are matched by their declaration order in ActivityEvent
                                                            switch (activityEvent.ordinal()) {
                                                                case 1:
                                                                    handleDeepLinkEnd(SplashAdImpl.this);
                                                                    break;
                                                                case 2:
                                                                    resumeAd(SplashAdImpl.this);
                                                                    break;
                                                                case 3:
                                                                    pauseAd(SplashAdImpl.this);
                                                                    break;
                                                                case 4:
                                                                    handleDeepLinkReturn(SplashAdImpl.this);
                                                                    break;
                                                                case 5:
                                                                    SplashAdImpl.this.destroy();
                                                                    break;
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            };
                                            // Registered only once the view reports onShow, so
                                            // lifecycle events before the ad is visible are not
                                            // seen; destroy removes it.
                                            ActivityLifecycleManager.LifecycleHolder.instance.addListener(lifecycleListener);
                                            if (splashAdListener != null) {
                                                splashAdListener.onSplashAdShow();
                                            }
                                            int ecpm = getECPM();
                                            StatisticsImpl.getInstance().sendBuriedData("sdk_show_success",
                                                    new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0")
                                                            .setSdkShowSuccess(ecpm, System.currentTimeMillis() - showTime));
                                            // Cleared only after the show succeeded, so a second
                                            // showAd call reports 20003.
                                            valid = false;
                                        } catch (Throwable t) {
                                            Timber.e(t);
                                        }
                                    }
                                });
                    }
                    // A view that failed to initialise is not added; its ad is also deleted from
                    // the cache before the render error is reported.
                    if (splashView.initialized) {
                        adContainer = viewGroup;
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        adContainer.addView(splashView, layoutParams);
                        SplashView shownView = splashView;
                        try {
                            // A failure to attach the pre-draw listener is only logged; the ad
                            // stays shown and no error reaches the host.
                            shownView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(shownView));
                        } catch (Throwable t) {
                            Timber.e(t);
                        }
                        // Returning here skips the error reporting below, which runs only when
                        // starsAdError was set.
                        return;
                    } else {
                        AdUtils.logWarn(slotId, "splash ad show fail,render error");
                        DataHelperFactory.getInstance().deleteAdById(adId);
                        starsAdError = new StarsAdError(StarsAdError.SPLASH_RENDER_ERROR, "splash ad render error,please retry");
                    }
                } else {
                    if (activity == null) {
                        AdUtils.logWarn(slotId, "ad show fail activity is null");
                        starsAdError = new StarsAdError("20004", "activity is null,check activity");
                    } else {
                        AdUtils.logWarn(slotId, "ad show fail viewGroup is null");
                        starsAdError = new StarsAdError("20004", "showAd ViewGroup is null,check ViewGroup");
                    }
                }
            } else {
                AdUtils.logWarn(slotId, "splash ad show fail,ad is expired");
                starsAdError = new StarsAdError("20003", "splash ad is expired");
            }
            if (starsAdError != null) {
                reportShowError(starsAdError);
            }
        } catch (Throwable t) {
            Timber.e(t, "splash ad show fail");
            // The ad is removed from the cache on an unexpected failure as well, then reported as
            // 20004.
            DataHelperFactory.getInstance().deleteAdById(adId);
            reportShowError(new StarsAdError("20004", "unknow ad show error"));
        }
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * Tells the host listener, if any, and sends sdk_show_fail with the time since showTime and
     * the error's code and message.
     */
    public final void reportShowError(StarsAdError starsAdError) {
        if (splashAdListener != null) {
            splashAdListener.onSplashAdShowError(starsAdError);
        }
        StatisticsImpl.getInstance().sendBuriedData("sdk_show_fail",
                new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0")
                        .setSdkShowFail(System.currentTimeMillis() - showTime, starsAdError.getCode(), starsAdError.getMsg()));
    }

    @Override
    public int getECPM() {
        if (AdUtils.hasAdData(adResponse)) {
            return adResponse.items.get(0).price;
        }
        return 0;
    }

    /**
     * Fires the win tracking URLs with the price the ad is charged at, then records
     * bidding_success with the host's price parsed by AdConfigUtils.parseFloat. The statistics
     * event is sent even when there are no win URLs.
     */
    @Override
    public void biddingWin(String price) {
        try {
            if (AdUtils.hasBidData(adResponse) && AdUtils.hasTrackUrls(adResponse.items.get(0).tracking.win)) {
                // With no slot config or charge type 0, the ad's own price is passed. Otherwise
                // the host's price string is used: for example, own price 500, host "480" and
                // charge type 1 give "480".
                if (slotConfig == null || slotConfig.getChargeType() == 0) {
                    if (biddingResult != null) {
                        biddingResult.setLandingUrl(String.valueOf(adResponse.items.get(0).price));
                    }
                } else {
                    if (biddingResult != null) {
                        biddingResult.setLandingUrl(price);
                    }
                }
                TrackingUtils.track("WIN", bidToken, adResponse.items.get(0).tracking.win, biddingResult);
            }
            StatisticsImpl.getInstance().sendBuriedData("bidding_success",
                    new BuriedDataBuilder().setSdkBiddingSuccess(slotId, requestId, "a0",
                            AdConfigUtils.parseFloat(price)));
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Passes the winning price and the reason into the tracking info and fires the loss URLs. It
     * then marks the cached ad by id and records bidding_fail, whether or not loss URLs exist.
     */
    @Override
    public void biddingLoss(String reason, String winPrice) {
        try {
            if (AdUtils.hasBidData(adResponse) && AdUtils.hasTrackUrls(adResponse.items.get(0).tracking.loss)) {
                if (biddingResult != null) {
                    biddingResult.setLandingUrl(winPrice);
                    biddingResult.setReferrer(reason);
                }
                TrackingUtils.track("LOSE", bidToken, adResponse.items.get(0).tracking.loss, biddingResult);
            }
            // Runs even when no loss tracking was sent. With an empty adId, for example after
            // destroy, it receives the empty string.
            DataHelperFactory.getInstance().updateAdById(adId);
            StatisticsImpl.getInstance().sendBuriedData("bidding_fail",
                    new BuriedDataBuilder().setSdkBiddingFail(slotId, requestId, "a0",
                            AdConfigUtils.parseFloat(winPrice), reason));
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Ends this ad's life. It blocks late load successes, updates the cached ad, tears down the
     * view, unregisters the lifecycle listener, cancels the timeout and drops all references, so
     * later calls see an invalid ad.
     */
    @Override
    public void destroy() {
        try {
            AdUtils.logDebug(slotId, "splash ad destroy");
            // Set first, so that even if a later step throws, a network success arriving
            // afterwards is still ignored.
            destroyed = true;
            if (!TextUtils.isEmpty(adId)) {
                // Skipped when adId is empty, which is the case after a previous destroy, so a
                // repeated call does not update the cache again.
                DataHelperFactory.getInstance().updateAdById(adId);
            }
            if (adContainer != null) {
                adContainer = null;
            }
            if (splashView != null) {
                splashView.destroy();
                splashView = null;
            }
            if (lifecycleListener != null) {
                // Without removal, the shared lifecycle manager would keep calling into this
                // destroyed ad.
                ActivityLifecycleManager.LifecycleHolder.instance.removeListener(lifecycleListener);
                lifecycleListener = null;
            }
            //listener
            if (splashAdListener != null) {
                splashAdListener = null;
            }
            if (activity != null) {
                activity = null;
            }
            if (adResponse != null) {
                adResponse = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            if (timeoutTimer != null) {
                // Cancelling means the timeout task can no longer report a late failure.
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (biddingResult != null) {
                biddingResult = null;
            }
            valid = false;
            // Reset to empty strings rather than null, so the TextUtils.isEmpty check above skips
            // the update on a second destroy.
            adId = "";
            bidToken = "";
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    /** The splash view's callback: tells the host of the ad's click, skip and close; onSplashShow does the show. */
    public abstract static class SplashCallbackImpl implements SplashView.SplashCallback {
        /**
         * The ad whose host listener receives the click, skip and close events; read on every
         * callback, so events after destroy find a null listener and are dropped.
         */
        public final SplashAdImpl splashAd;

        public SplashCallbackImpl(SplashAdImpl splashAd) {
            this.splashAd = splashAd;
        }

        /**
         * Supplied by showAd; it does the work that has to happen when the view is first
         * displayed.
         */
        public abstract void onSplashShow();

        @Override
        public void onShow() {
            onSplashShow();
        }

        @Override
        public void onClick() {
            if (splashAd.splashAdListener != null) {
                splashAd.splashAdListener.onSplashAdClick();
            }
        }

        @Override
        public void onSkip() {
            if (splashAd.splashAdListener != null) {
                splashAd.splashAdListener.onSplashAdSkip();
            }
        }

        @Override
        public void onClose() {
            if (splashAd.splashAdListener != null) {
                splashAd.splashAdListener.onSplashAdClose();
            }
            // The host is told about the close before destroy clears the listener; after this, no
            // further callbacks reach the host.
            splashAd.destroy();
        }
    }
}
