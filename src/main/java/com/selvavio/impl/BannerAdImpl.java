/*
 * Loads, shows, refreshes and tears down one banner ad slot. The constructor or the refresh
 * countdown calls loadAd, which builds a bid request, arms an optional timeout and posts it. The
 * async handler parses the reply or falls back to a cached one, then calls notifyLoadSuccess or
 * notifyLoadFail. Both of these branch on whether adView is already attached: if it is, the result
 * is treated as a refresh and the view is rebound or the countdown restarted; if not, the
 * StarsBannerListener is told, unless the timeout timer's complete() returns false.
 * getBannerAdView builds a BannerAdView once; its onShow registers an activity-lifecycle listener
 * and starts the refresh countdown. destroy clears the shared state, so a later countdown finish
 * does nothing.
 */
package com.selvavio.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.banner.BannerAdView;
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
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CancelableDelayedTask;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.banner.StarsBannerAd;
import com.selvavio.open.util.ActivityLifecycleManager;
import com.selvavio.open.widget.StarsShakeHintView;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Fields are public and are changed by the HTTP callbacks, the timer callbacks, the lifecycle
 * listener and the static helpers below. One instance is reused for every refresh cycle, because
 * the countdown calls loadAd on this same object.
 */
public class BannerAdImpl implements StarsBannerAd {

    public AdSlot adSlot;
    public AdResponse adResponse;
    /**
     * Armed only when no attached view exists (the first load). While it is set, a false result
     * from complete() stops a late success or failure from reaching the listener.
     */
    public CancelableDelayedTask timeoutTimer;
    /**
     * Set only by destroy and never reset. It is read only in the unattached branch of
     * notifyLoadSuccess, so after destroy a late success is logged and dropped.
     */
    private boolean destroyed;
    public CountdownTimer refreshTimer;
    /**
     * Receives show, click, close and show-error events, while listener receives only load success
     * or failure.
     */
    public StarsBannerAd.BannerAdListener bannerAdListener;
    public Activity activity;
    public ConfigBean.SlotConfigBean slotConfig;

    /**
     * Holds the value of AdConfigUtils.getDspType for the current response. It is passed to
     * BannerAdView and to every trackBidding call.
     */
    public String priceToken;
    /**
     * Recreated on each successful load, then filled in by biddingWin or biddingLoss before
     * tracking.
     */
    public AdTrackInfo biddingInfo;
    /**
     * Start of the whole SDK load, used for the durations in sdk_load_success and sdk_load_fail.
     */
    public long requestStartTime;
    /**
     * Start of the HTTP bid call alone, used for the adx_load_success and adx_load_fail durations.
     */
    public long bidRequestTime;
    public long showStartTime;
    /**
     * Either the caller's reqId or a random UUID. The refresh countdown replaces it on every
     * cycle.
     */
    public String requestId;
    public long mediaId;
    public long slotId;
    public String adId;
    public boolean loaded = false;
    /**
     * In seconds. 0 disables refresh; otherwise setRefresh keeps it between 30 and 120.
     */
    public int refreshInterval = 0;
    /**
     * ActivityLifecycleManager holds this listener only through a WeakReference, so this field is
     * what keeps it reachable until destroy removes it.
     */
    public ActivityLifecycleManager.ActivityEventListener lifecycleCallback;
    public BannerAdView adView;
    public StarsAdManage.StarsBannerListener listener;

    /**
     * Loads at once when the SDK is initialised. Otherwise it reports NO_INIT_ERROR synchronously,
     * inside the constructor, before the caller has the instance.
     */
    public BannerAdImpl(AdSlot adSlot, Activity activity, StarsAdManage.StarsBannerListener bannerListener) {
        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, bannerListener);
        } else {
            if (bannerListener != null) {
                bannerListener.onBannerLoadFail(new StarsAdError(StarsAdError.NO_INIT_ERROR, "sdk no init,check init state"));
            }
        }
    }

    /**
     * Entry point for both the first load and every refresh. All failures, synchronous or from the
     * HTTP callback, go through notifyLoadFail.
     */
    public final void loadAd(AdSlot adSlot, Activity activity, final StarsAdManage.StarsBannerListener bannerListener) {
        try {
            slotId = adSlot.getSlotId();
            AdUtils.logD(slotId, "banner do load", new Object[0]);
            // The media id is forced onto the slot and then read back, so mediaId always matches
            // what the request carries.
            adSlot.setMid(CoreConstant.MEDIA_ID);
            mediaId = adSlot.getMid();
            String reqId = adSlot.getReqId();
            // A caller-supplied reqId is kept, so for example "abc" becomes both requestId and the
            // slot's uuid. An empty one gets a new random UUID.
            if (TextUtils.isEmpty(reqId)) {
                requestId = UUID.randomUUID().toString();
                adSlot.setUuid(requestId);
            } else {
                requestId = reqId;
                adSlot.setUuid(reqId);
            }
            this.adSlot = adSlot;
            this.activity = activity;
            this.listener = bannerListener;
            requestStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load",new BuriedDataBuilder().setSdkLoad(slotId, requestId,"a0"));

            // Clears the shared stopwatch that onStop starts and onResume reads, so timing from an
            // earlier ad does not carry over.
            Stopwatch.Holder.INSTANCE.reset();

            AdUtils.logD(slotId, String.format(Locale.CHINA,"start ad request mid:%d,slotId:%d" , mediaId,slotId), new Object[0]);

            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addBidHeader();
            ArrayList<ConfigBean.SlotConfigBean> slotConfigList = new ArrayList<ConfigBean.SlotConfigBean>();
            // Also fills slotConfigList with the matching slot config. A null request means the
            // slot id did not resolve, which is reported as BANNER_SLOT_ID_ERROR without sending
            // anything.
            JSONObject requestObject = httpClient.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slotConfigList);
            if (requestObject == null) {
                AdUtils.logW(slotId, "banner slot id error,check parameters", new Object[0]);
                if (bannerListener != null) {
                    bannerListener.onBannerLoadFail(new StarsAdError(StarsAdError.BANNER_SLOT_ID_ERROR, "banner slot id error,check parameters"));
                }
                return;
            }
            // If the builder returned a request but added no config, get(0) throws. The outer
            // catch then reports BANNER_LOAD_ERROR.
            slotConfig = slotConfigList.get(0);
            View v = adView;
            // A timeout is armed only for the first load. During a refresh the view is already
            // attached, so failures restart the countdown instead of reaching the listener.
            if (v == null || v.getParent() == null) {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                int timeout = slotConfig.getTimeout();
                // A timeout of 0 means no timeout timer is created, and the complete() guards in
                // the notify methods are skipped.
                if (timeout != 0) {
                    Runnable timeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            // 广告请求超时
                            notifyLoadFail(StarsAdError.BANNER_LOAD_ERROR, "banner ad reqest timeout");
                        }
                    };
                    // Any previous timer was cancelled just above, so at most one timeout task is
                    // pending per load.
                    timeoutTimer = new CancelableDelayedTask(timeout, timeoutTask);
                }
            }
            bidRequestTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("adx_load",new BuriedDataBuilder().setAdxLoad(slotId, requestId));
            URL urlObject = new URL("https", "ads-auction.example", "/bid?mid=" + mediaId);
            // The request body is the JSON from builderBidRequest, sent as a string to the bid
            // endpoint built above.
            httpClient.post(urlObject.toString(), requestObject.toString(), true, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    // On a network failure a cached banner is tried first, and a network error is
                    // reported only when no cache parses. The argument 2 is the same value passed
                    // to every cache lookup in this class.
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_fail",new BuriedDataBuilder()
                                .setAdxLoad(slotId,requestId)
                                .setAdxLoadFail(System.currentTimeMillis() - bidRequestTime,"24002",error.toString()));
                        String data = DataHelperFactory.getInstance().getCacheAD(2);
                        if (!TextUtils.isEmpty(data)) {
                            adResponse = AdUtils.parseAdResponse(data);
                        }
                        if (adResponse != null) {
                            notifyLoadSuccess(BannerAdImpl.this, bannerListener);
                        } else {
                            Timber.e(error, "banner ad request fail");
                            notifyLoadFail(StarsAdError.BANNER_NETWORK_ERROR, "network error,check network state");
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                        notifyLoadFail("23002", "unknow banner load fail");
                    }
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_success",new BuriedDataBuilder()
                                .setAdxLoad(slotId,requestId)
                                .setAdxLoadSuccess(System.currentTimeMillis() - bidRequestTime));
                        try {
                            // A parse failure here takes the same cache fallback as a network
                            // failure, then returns before the bid-data checks.
                            adResponse = AdUtils.parseAdResponse(content);
                        } catch (Exception e) {
                            String data = DataHelperFactory.getInstance().getCacheAD(2);
                            if (!TextUtils.isEmpty(data)) {
                                adResponse = AdUtils.parseAdResponse(data);
                            }
                            if (adResponse != null) {
                                notifyLoadSuccess(BannerAdImpl.this, bannerListener);
                            } else {
                                // ad response analysis fail
                                Timber.hiddenInPrint().e("banner ad analysis fail, banner ad response:" + content);
                                notifyLoadFail(StarsAdError.BANNER_DATA_ANALYSIS_ERROR, "banner ad analysis fail");
                            }
                            return;
                        }
                        int responseCode;
                        // Only the first item of the response is read, for both its id and its
                        // price.
                        if(AdUtils.hasBidData(adResponse)){
                            String adId = adResponse.items.get(0).id;
                            int cid = adResponse.items.get(0).price;
                            boolean isUsable = false;
                            int cacheTime = 0;
                            // Cache lifetime comes from the item's cacheMinutes, defaulting to 30.
                            // For example, 30 minutes becomes 30 * 60 * 1000 = 1,800,000 ms.
                            // Without a cache config the ad is passed as not usable with a
                            // lifetime of 0.
                            if (AdUtils.hasCacheConfig(adResponse)) {
                                isUsable = adResponse.items.get(0).cacheConfig.cacheable;
                                Integer timeExpire = adResponse.items.get(0).cacheConfig.cacheMinutes;
                                int t;
                                if (timeExpire != null) {
                                    t = timeExpire.intValue();
                                } else {
                                    t = 30;
                                }
                                cacheTime = t * 60 * 1000;
                            }
                            // Hands the fresh ad and its cache settings to the data helper. When
                            // it returns a non-empty string, that response replaces the fresh one
                            // before success is reported.
                            String cacheData = DataHelperFactory.getInstance().getCacheAD(2, adId, cid, isUsable, cacheTime, content);
                            if (!TextUtils.isEmpty(cacheData)) {
                                adResponse = AdUtils.parseAdResponse(cacheData);
                            }
                            notifyLoadSuccess(BannerAdImpl.this, bannerListener);
                            return;
                        }
                        // The server code is saved before adResponse may be overwritten by a
                        // cached response below.
                        responseCode = adResponse.code;
                        String cacheData = DataHelperFactory.getInstance().getCacheAD(2);
                        if (!TextUtils.isEmpty(cacheData)) {
                            adResponse = AdUtils.parseAdResponse(cacheData);
                        }
                        // A cached ad is accepted only if it parses and its own code is 0.
                        if (!TextUtils.isEmpty(cacheData) && adResponse != null && adResponse.code == 0) {
                            notifyLoadSuccess(BannerAdImpl.this, bannerListener);
                            return;
                        }
                        // A code of 0 without bid data is treated as a malformed reply. Any other
                        // code is passed on as the error code string; for example, code 5 becomes
                        // "5".
                        if (responseCode == 0) {
                            // ad response analysis fail
                            Timber.hiddenInPrint().e("ad no important data, ad response:" + content);
                            notifyLoadFail(StarsAdError.BANNER_DATA_ANALYSIS_ERROR, "banner ad analysis fail,ad no important data");
                            return;
                        }
                        AdUtils.logW(slotId, "no banner ad fail", new Object[0]);
                        notifyLoadFail(String.valueOf(responseCode), "no ad resources returned");
                        return;
                    } catch (Throwable e) {
                        Timber.e(e);
                        notifyLoadFail("23006", "unknow banner load fail");
                        return;
                    }
                }
            });
        } catch (Throwable throwable) {
            Timber.e(throwable, "banner ad load fail");
            notifyLoadFail(StarsAdError.BANNER_LOAD_ERROR, "unknow ad load error");
        }
    }

    /**
     * 加载失败通知
     */
    public final void notifyLoadFail(String errorCode, String message) {
        // With an attached view this is a failed refresh: the timeout is completed, the countdown
        // is rescheduled and the listener is not called. Otherwise, when complete() returns false,
        // the method returns early, skipping both the callback and the sdk_load_fail statistic.
        try {
            if (adView != null && adView.getParent() != null) {
                if (timeoutTimer != null) {
                    timeoutTimer.complete();
                    timeoutTimer = null;
                }
                startRefreshTimer();
            } else {
                if (timeoutTimer != null && !timeoutTimer.complete()) {
                    return;
                }
                if (listener != null) {
                    listener.onBannerLoadFail(new StarsAdError(errorCode, message));
                }
            }
            // Sent for a failed refresh and for a first-load failure that passed the timeout
            // guard.
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail",new BuriedDataBuilder()
                    .setSdkLoad(slotId,requestId,"a0")
                    .setSdkLoadFail(System.currentTimeMillis()-requestStartTime,errorCode,message));
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * 启动广告刷新的倒计时器
     */
    public final void startRefreshTimer() {
        // Does nothing while refreshInterval is 0, which includes every call after destroy. Any
        // running countdown is cancelled first, so only one is active.
        try {
            if (refreshInterval > 0) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                // The interval is in seconds; for example, 45 becomes a 45,000 ms countdown.
                refreshTimer = new CountdownTimer(refreshInterval * 1000L) {

                    @Override
                    public void onTick(long she) {
                    }

                    @Override
                    public void onFinish() {
                        // After destroy these fields are null, so a countdown that still finishes
                        // does not reload.
                        if (adSlot != null
                                && activity != null
                                && listener != null) {
                            // The slot's reqId is overwritten only when one was set, so the next
                            // loadAd reuses this id. When it is empty, loadAd generates yet
                            // another UUID and replaces requestId again.
                            requestId = UUID.randomUUID().toString();
                            if(!TextUtils.isEmpty(adSlot.getReqId())){
                                adSlot.setReqId(requestId);
                            }
                            adSlot.setUuid(requestId);
                            loadAd(adSlot, activity, listener);
                        }
                    }
                };
                AdUtils.logD(slotId, "start refresh timer", new Object[0]);
                refreshTimer.start();
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    @Override
    public void setRefresh(int refreshInterval) {
        // The raw value is stored first and then clamped. For example, 10 becomes 30, 200 becomes
        // 120 and 0 stays 0. A negative value also becomes 30, because it is below 30.
        this.refreshInterval = refreshInterval;
        if (refreshInterval == 0) {
            return;
        }
        if (refreshInterval < 30) {
            this.refreshInterval = 30;
        }
        if (this.refreshInterval > 120) {
            this.refreshInterval = 120;
        }
    }

    /**
     * 加载成功
     */
    public static void notifyLoadSuccess(BannerAdImpl bannerAdImpl, final StarsAdManage.StarsBannerListener bannerListener) {
        // With an attached view this is a refresh: the timeout is cancelled, the load is recorded
        // and the new response is bound into the existing view, without calling the listener.
        // Otherwise the listener is told only if the instance is not destroyed and complete() did
        // not return false.
        try {
            View view = bannerAdImpl.adView;
            if (view != null && view.getParent() != null) {
                if (bannerAdImpl.timeoutTimer != null) {
                    bannerAdImpl.timeoutTimer.cancel();
                    bannerAdImpl.timeoutTimer = null;
                }
                bannerAdImpl.onAdLoadSuccess();
                bannerAdImpl.showStartTime = System.currentTimeMillis();
                bannerAdImpl.adView.bindAd(bannerAdImpl.adSlot, bannerAdImpl.adResponse, bannerAdImpl.biddingInfo);
            } else {
                // complete() is called only when destroyed is false, because of the short-circuit
                // order.
                if (bannerAdImpl.destroyed || bannerAdImpl.timeoutTimer != null && !bannerAdImpl.timeoutTimer.complete()) {
                    AdUtils.logD(bannerAdImpl.slotId, "load success but request timeout", new Object[0]);
                } else {
                    bannerAdImpl.onAdLoadSuccess();
                    if (bannerListener != null) {
                        bannerListener.onBannerLoadSuccess(bannerAdImpl);
                    }
                }
            }
        } catch (Exception e) {
            // ad response analysis fail
            Timber.e(e, "banner ad analysis fail");
        }

    }

    @Override
    public boolean isValid() {
        // True from onAdLoadSuccess until destroy.
        return loaded;
    }

    @Override
    public View getBannerAdView() {
        // showStartTime is reset on every call, so show durations count from the latest request
        // for the view.
        try {
            if (loaded) {
                showStartTime = System.currentTimeMillis();
                if (adView == null) {
                    // The view is created only once per instance. Later calls, including after
                    // refreshes, reuse it, because refreshes rebind it through notifyLoadSuccess.
                    adView = new BannerAdView(adResponse, adSlot, slotConfig, priceToken, biddingInfo, new BannerAdView.Callback2() {
                        @Override
                        public void onShow(Activity foregroundActivity) {
                            try {
                                AdUtils.logD(slotId, "banner ad show", new Object[0]);
                                // The shown ad's cache entry is deleted by its id before anything
                                // else, even if the show then fails.
                                DataHelperFactory.getInstance().deleteAdById(adId);
                                if (foregroundActivity == null) {
                                    notifyShowFail(StarsAdError.BANNER_RENDER_ERROR, "banner ad render error,find activity is null");
                                    return;
                                }
                                // The activity reported by the view replaces the one given to
                                // loadAd. Refreshes and lifecycle matching then use it.
                                activity = foregroundActivity;

                                // The listener is registered only once, even though onShow runs
                                // again after each refresh.
                                if(lifecycleCallback == null){
                                    lifecycleCallback = new ActivityLifecycleManager.ActivityEventListener() {
                                        @Override
                                        public void onActivityEvent(ActivityLifecycleManager.ActivityEvent event, Activity activity) {
                                            try {
                                                // Events from other activities are ignored. Handlers
                                                // are chosen by the enum constant's ordinal, so
                                                // reordering ActivityEvent changes which handler
                                                // runs, and ordinal 0 or values above 5 do nothing.
                                                Activity currentActivity = BannerAdImpl.this.activity;
                                                if (currentActivity != null) {
                                                    if (AdUtils.isSameActivity(currentActivity, activity)) {
                                                        // 按生命周期事件的序号分发
                                                        switch (event.ordinal()) {
                                                            case 1:
                                                                onResume(BannerAdImpl.this);
                                                                break;
                                                            case 2:
                                                                onPause(BannerAdImpl.this);
                                                                break;
                                                            case 3:
                                                                // Ordinal 3 pauses the refresh countdown, the view's
                                                                // exposure timer and the shake hint, and marks the
                                                                // view paused. The onPause helper, run for ordinal
                                                                // 2, resumes the same three.
                                                                if (refreshTimer != null) {
                                                                    refreshTimer.pause();
                                                                }
                                                                BannerAdView bannerView = adView;
                                                                if (bannerView != null) {
                                                                    try {
                                                                        bannerView.paused = true;
                                                                        if (bannerView.exposureTimer != null) {
                                                                            bannerView.exposureTimer.pause();
                                                                        }
                                                                        StarsShakeHintView hintView = bannerView.shakeHintView;
                                                                        if (hintView != null) {
                                                                            hintView.pause();
                                                                        }
                                                                    } catch (Throwable throwable) {
                                                                        Timber.e(throwable);
                                                                    }
                                                                }
                                                                break;
                                                            case 4:
                                                                onStop(BannerAdImpl.this);
                                                                break;
                                                            case 5:
                                                                destroy();
                                                                break;
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    };
                                    ActivityLifecycleManager.LifecycleHolder.instance.listeners.add(new WeakReference<>(lifecycleCallback));
                                }
                                if (bannerAdListener != null) {
                                    bannerAdListener.onBannerAdShow();
                                }
                                // Reports the first item's price as eCPM, or 0 when the response
                                // has no ads.
                                int ecpm = 0;
                                if (AdUtils.hasAds(adResponse)) {
                                    ecpm = adResponse.items.get(0).price;
                                }
                                StatisticsImpl.getInstance().sendBuriedData("sdk_show_success",new BuriedDataBuilder()
                                        .setSdkShow(slotId,requestId,"a0")
                                        .setSdkShowSuccess(ecpm,System.currentTimeMillis()-showStartTime));
                                // The refresh countdown first starts here, after a successful
                                // show, not after the load.
                                startRefreshTimer();
                            } catch (Throwable throwable) {
                                Timber.e(throwable);
                            }
                        }

                        @Override
                        public void onClick() {
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerAdClick();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerAdClose();
                            }
                            AdUtils.logI(slotId, "banner ad close", new Object[0]);
                            destroy();
                        }

                    });
                    // The banner fills its parent; the host container decides the actual size.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adView.setLayoutParams(lp);
                }

                // When the view failed to render, the cached ad is deleted, a render error is
                // reported and null is returned.
                if (adView.rendered) {
                    return adView;
                } else {
                    // render error
                    AdUtils.logW(slotId, "banner ad show fail,render error", new Object[0]);
                    DataHelperFactory.getInstance().deleteAdById(adId);
                    notifyShowFail(StarsAdError.BANNER_RENDER_ERROR, "banner ad render error,please retry");
                    return null;
                }
            }
            // ad not loaded or expired
            AdUtils.logW(slotId, "banner ad show fail,ad is expired", new Object[0]);
            notifyShowFail("23004", "banner ad is expired");
        } catch (Throwable e) {
            Timber.e(e, "banner ad render fail");
            DataHelperFactory.getInstance().deleteAdById(adId);
            notifyShowFail("23004", "unknow ad show error");
        }

        return null;
    }

    /**
     * 广告加载成功处理
     */
    public final void onAdLoadSuccess() {
        // Runs on each successful load, including refreshes. adId and priceToken are read before
        // loaded is set, so a response without items throws here, is only logged, and leaves
        // loaded as it was.
        try {
            AdUtils.logD(slotId, "banner ad load success", new Object[0]);
            biddingInfo = new AdTrackInfo();
            priceToken = AdConfigUtils.getDspType(adResponse);
            adId = adResponse.items.get(0).id;
            loaded = true;
            TrackingUtils.randomizeVersionIndex();
            int ecpm = adResponse.items.get(0).price;
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_success",new BuriedDataBuilder()
                    .setSdkLoad(slotId,requestId,"a0")
                    .setSdkLoadSuccess(ecpm,System.currentTimeMillis()-requestStartTime));
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * 展示失败回调
     */
    public final void notifyShowFail(String errorCode, String message) {
        // With an attached view, a show failure only reschedules the refresh. Otherwise it goes to
        // bannerAdListener. The statistic is sent in both cases.
        try {
            View v = adView;
            if (v != null && v.getParent() != null) {
                startRefreshTimer();
            } else {
                if (bannerAdListener != null) {
                    bannerAdListener.onBannerAdShowError(new StarsAdError(errorCode, message));
                }
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_show_fail",new BuriedDataBuilder()
                    .setSdkShow(slotId,requestId,"a0")
                    .setSdkShowFail(System.currentTimeMillis()-showStartTime,errorCode,message));
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    @Override
    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void destroy() {
        // Sets destroyed and clears every reference, including the lifecycle registration.
        // refreshInterval is reset to 0, so startRefreshTimer becomes a no-op. Setting adId to ""
        // makes a second destroy skip the cache update.
        try {
            AdUtils.logI(slotId, "banner ad destroy", new Object[0]);
            destroyed = true;
            if (!TextUtils.isEmpty(adId)) {
                DataHelperFactory.getInstance().updateAdById(adId);
            }
            if (bannerAdListener != null) {
                bannerAdListener = null;
            }
            if (adView != null) {
                adView.release();
                adView = null;
            }
            if (adResponse != null) {
                adResponse = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            if (adSlot != null) {
                adSlot = null;
            }
            if (lifecycleCallback != null) {
                ActivityLifecycleManager.LifecycleHolder.instance.removeListener(lifecycleCallback);
                lifecycleCallback = null;
            }
            if (listener != null) {
                listener = null;
            }
            if (activity != null) {
                activity = null;
            }
            if (biddingInfo != null) {
                biddingInfo = null;
            }
            loaded = false;
            refreshInterval = 0;
            adId = "";
            priceToken = "";
            requestId = "";
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    @Override
    public void biddingWin(String price) {
        // Win tracking is sent only when the response has win URLs. With a nonzero charge type the
        // caller's price is stored; otherwise the ad's own price is used, so an item price of 150
        // is stored as "150". The bidding_success statistic is sent even without tracking URLs.
        try {
            if (AdUtils.hasTrackingInfo(adResponse)) {
                if (AdUtils.hasTrackUrls(adResponse.items.get(0).tracking.win)) {
                    if (slotConfig != null && slotConfig.getChargeType() != 0) {
                        if (biddingInfo != null) {
                            biddingInfo.setLandingUrl(price);
                        }
                    } else {
                        if (biddingInfo != null) {
                            biddingInfo.setLandingUrl(String.valueOf(adResponse.items.get(0).price));
                        }
                    }
                    TrackingUtils.trackBidding("WIN", priceToken, adResponse.items.get(0).tracking.win, biddingInfo);
                }
            }
            StatisticsImpl.getInstance().sendBuriedData("bidding_success",new BuriedDataBuilder()
                    .setSdkBiddingSuccess(slotId,requestId,"a0",AdConfigUtils.parseFloat(price)));
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    @Override
    public void biddingLoss(String landingUrl, String winPrice) {
        // Stores winPrice through setLandingUrl and landingUrl through setReferrer before loss
        // tracking. The cache entry for adId is updated whether or not tracking URLs exist.
        try {
            if (AdUtils.hasTrackingInfo(adResponse) && AdUtils.hasTrackUrls(adResponse.items.get(0).tracking.loss)) {
                if (biddingInfo != null) {
                    biddingInfo.setLandingUrl(winPrice);
                    biddingInfo.setReferrer(landingUrl);
                }
                TrackingUtils.trackBidding("LOSE", priceToken, adResponse.items.get(0).tracking.loss, biddingInfo);
            }
            DataHelperFactory.getInstance().updateAdById(adId);
            StatisticsImpl.getInstance().sendBuriedData("bidding_fail",new BuriedDataBuilder()
                    .setSdkBiddingFail(slotId,requestId,"a0",AdConfigUtils.parseFloat(winPrice),landingUrl));
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    @Override
    public int getECPM() {
        if (AdUtils.hasAds(adResponse)) {
            return adResponse.items.get(0).price;
        }
        return 0;
    }

    /**
     * Run for lifecycle ordinal 1. A stopwatch result of -1 means no deeplink timing was started.
     * Any other duration sends deeplink-end tracking and an sdk_dp_reception statistic.
     */
    public static void onResume(BannerAdImpl bannerAdImpl) {
        BannerAdView bav = bannerAdImpl.adView;
        if (bav != null) {
            try {
                long duration = Stopwatch.Holder.INSTANCE.stop();
                if (duration != -1) {
                    Timber.hiddenInPrint().d("dp background duration:" + duration);
                    if (AdUtils.hasTrackingInfo(bav.adResponse)
                            && AdUtils.hasTrackUrls(bav.adResponse.items.get(0).tracking.deeplinkEnd)) {
                        TrackingUtils.track("DEEPLINK_END", bav.adTag, bav.adResponse.items.get(0).tracking.deeplinkEnd);
                    }

                    StatisticsImpl.getInstance().sendBuriedData("sdk_dp_reception",new BuriedDataBuilder().setDp(bav.slotId,bav.uuid,duration));
                } else {
                    Timber.hiddenInPrint().d("no dp start");
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * Run for lifecycle ordinal 2. It resumes the timers paused by ordinal 3. If the view's
     * intercepted flag is set, it clears the flag, reports DEEPLINK_FAIL and opens the landing
     * page.
     */
    public static void onPause(BannerAdImpl bannerAdImpl) {
        if (bannerAdImpl.refreshTimer != null) {
            bannerAdImpl.refreshTimer.resume();
        }
        BannerAdView bav = bannerAdImpl.adView;
        if (bav != null) {
            try {
                if (bav.exposureTimer != null) {
                    bav.exposureTimer.resume();
                }
                StarsShakeHintView shakeHintView = bav.shakeHintView;
                if (shakeHintView != null) {
                    shakeHintView.resume();
                }
                // The intercepted flag is cleared before reporting, so whichever of this method or
                // onStop runs first consumes it, and the other does nothing.
                if (bav.intercepted) {
                    bav.intercepted = false;
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_FAIL", bav.adResponse, bav.mid, bav.slotId, bav.uuid);
                    DeepLinkManager.Holder.INSTANCE.openLandingPage(bav.activity, bav.adResponse, null);
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * Run for lifecycle ordinal 4. When the view's intercepted flag is still set, it sends
     * deeplink-start tracking, starts the shared stopwatch for onResume to read, and reports
     * DEEPLINK_SUCCESS.
     */
    public static void onStop(BannerAdImpl bannerAdImpl) {
        BannerAdView bav = bannerAdImpl.adView;
        if (bav != null) {
            try {
                if (bav.intercepted) {
                    bav.intercepted = false;
                    Timber.hiddenInPrint().d("deeplink background start");
                    if (AdUtils.hasTrackingInfo(bav.adResponse)
                            && AdUtils.hasTrackUrls(bav.adResponse.items.get(0).tracking.deeplinkStart)) {
                        TrackingUtils.track("DEEPLINK_START", bav.adTag, bav.adResponse.items.get(0).tracking.deeplinkStart);
                    }
                    // Only startTime is set here. The later stop() in onResume turns it into the
                    // background duration.
                    Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                    StatisticsImpl.getInstance().sendBuriedData("sdk_dp_background",new BuriedDataBuilder().setDp(bav.slotId,bav.uuid,0L));
                    AdUtils.logI(bav.slotId, "deeplink success", new Object[0]);
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_SUCCESS", bav.adResponse, bav.mid, bav.slotId, bav.uuid);
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }

    }

}
