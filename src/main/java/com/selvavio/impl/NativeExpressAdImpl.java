/*
 * Loads one native express ad from the bid endpoint and renders it into a host container. When the
 * request or the parsing fails, it falls back to a cached ad response. loadAd arms an optional
 * timeout and posts the request; the response handlers end in onLoadSuccess or reportLoadFail, and
 * both return early while a timer exists and its complete() is false. bindView needs a prior
 * successful load: it builds the NativeExpressAdView once, adds it to the container and registers
 * scroll and layout listeners when the view reports it is shown. destroy detaches those listeners,
 * removes and releases the view and clears the loaded state.
 */
package com.selvavio.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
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
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.nativeexpress.NativeExpressAdView;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.nativeexpress.StarsNativeExpressAd;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NativeExpressAdImpl implements StarsNativeExpressAd {

    /**
     * Created by the first successful bindView and set to null by destroy, so the listeners and
     * tasks that read it check for null first.
     */
    public NativeExpressAdView adView;
    public ViewGroup container;
    /**
     * Parsed bid or cached response. items.get(0) is the single ad used for its id, price,
     * tracking and video URL.
     */
    public com.selvavio.adrequest.AdResponse adData;
    public int width;
    public String bidToken;
    public long slotId;
    public long mid;
    public NativeExpressAdListener nativeExpressListener;
    /**
     * Created only when the slot config timeout is nonzero; while it is null, load results are
     * never held back by the timeout check.
     */
    public CancelableDelayedTask timeoutTimer;
    /**
     * Set by destroy and never cleared, so a response that arrives after destroy is dropped by
     * onLoadSuccess.
     */
    private boolean destroyed;
    public AdTrackInfo biddingInfo;
    public boolean isLoaded = false;
    public ConfigBean.SlotConfigBean slotConfig;
    public Activity activity;
    public AdSlot adSlot;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Video cache state handed to the view: stays 0 when the ad has no video URL, is 1 when the
     * file is cached or the download succeeded, and is 2 while the file is missing or after a
     * failed download.
     */
    public int materialState;
    /**
     * Start times for the elapsed durations sent with the load, bid-request and show statistics.
     */
    public long requestStartTime;
    public long adxRequestStartTime;
    public long showStartTime;
    /**
     * 广告 ID
     */
    public String adId;
    /**
     * 请求 ID
     */
    public String reqId;
    /**
     * Keeps the download callback strongly reachable until destroy clears it.
     * ResourceDownloader.pendingCallbacks is typed to hold callbacks only through WeakReferences.
     */
    public ResourceDownloader.ResultCallback cacheCallback;
    /**
     * The same Runnable instance has to be passed to both removeCallbacks and postDelayed, or the
     * scroll checks would pile up instead of debouncing.
     */
    public Runnable scrollCheckTask;

    /**
     * @param adSlot   广告位信息
     * @param activity 展示广告的activity
     * @param listener 广告回调监听
     */
    public NativeExpressAdImpl(final AdSlot adSlot, final Activity activity, int expectedWidthDp, final StarsAdManage.StarsNativeExpressListener listener) {
        // Without SDK initialisation no request is made, and a listener, if one is given, gets
        // NO_INIT_ERROR.
        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, expectedWidthDp, listener);
        } else if (listener != null) {
            listener.onNativeExpressLoadFail(new StarsAdError(StarsAdError.NO_INIT_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_no_init_error"))));
        }
    }

    /**
     * Fills in the slot's media and request IDs, checks the width and the slot, arms the timeout
     * and posts the bid request. Results arrive later in the TextResponseHandler, never as a
     * return value.
     */
    public final void loadAd(final AdSlot adSlot, final Activity activity, int expectedWidthDp,
                        final StarsAdManage.StarsNativeExpressListener listener) {

        try {
            // Any exception in this setup, a null adSlot included, lands in the outer catch and is
            // reported as NATIVE_EXPRESS_LOAD_ERROR.
            slotId = adSlot.getSlotId();
            AdUtils.logDebug(slotId, "native express do load");
            // The media ID always comes from CoreConstant and overrides any value the caller set
            // on the slot.
            adSlot.setMid(CoreConstant.MEDIA_ID);
            mid = adSlot.getMid();
            this.activity=activity;
            this.reqId = adSlot.getReqId();

            //生成请求 ID
            if (TextUtils.isEmpty(this.reqId)) {
                this.reqId = UUID.randomUUID().toString();
                adSlot.setUuid(reqId);
            } else {
                adSlot.setUuid(reqId);
            }
            this.adSlot = adSlot;
            this.width = expectedWidthDp;

            // Base time for the elapsed time reported in sdk_load_fail and sdk_load_success.
            requestStartTime = System.currentTimeMillis();
            //统计数据
            StatisticsImpl.getInstance().sendBuriedData("sdk_load",
                    new BuriedDataBuilder().setSdkLoad(slotId, reqId, "a0"));

            //加载时间轴从这里开始
            Stopwatch.Holder.INSTANCE.reset();

            AdUtils.logDebug(this.slotId, String.format(Locale.CHINA, "start ad request mid:%d,slotId:%d", mid, slotId));
            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addBidHeader();
            ArrayList<ConfigBean.SlotConfigBean> slotConfigs = new ArrayList<>();
            // Builds the bid body and adds the matching slot configs to slotConfigs. A null body
            // means the slot ID was not found.
            JSONObject bodyObject = httpClient.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slotConfigs);
            //广告尺寸为0
            if (expectedWidthDp == 0) {
                AdUtils.logWarn(this.slotId, "广告位width为0");
                if (listener != null) {
                    listener.onNativeExpressLoadFail(new StarsAdError(StarsAdError.NATIVE_EXPRESS_WIDTH_ERROR, activity.getString(activity.getResources().getIdentifier("stars_slot_width_error", "string", activity.getPackageName()))));
                }
                return;
            }
            //广告位不存在
            if (bodyObject == null) {
                AdUtils.logWarn(this.slotId, "广告位ID错误,请检查参数后重试");
                if (listener != null) {
                    listener.onNativeExpressLoadFail(new StarsAdError(StarsAdError.NATIVE_EXPRESS_SLOT_ID_ERROR, activity.getString(activity.getResources().getIdentifier("stars_slot_id_error", "string", activity.getPackageName()))));
                }
                return;
            }
            // Assumes a config was added whenever the body is non-null. An empty list would throw
            // here and end in the outer catch as an unknown load error.
            this.slotConfig = slotConfigs.get(0);
            int timeout = this.slotConfig.getTimeout();
            // A timeout of 0 disables the timer. Otherwise, when the timer fires it reports a
            // timeout through reportLoadFail, which is the same path the response handlers use.
            if (timeout != 0) {
                timeoutTimer = new CancelableDelayedTask(timeout, new Runnable() {
                    @Override
                    public void run() {
                        reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_EXPRESS_LOAD_ERROR, "ad reqest timeout"));
                    }
                });
            }

            adxRequestStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("adx_load",
                    new BuriedDataBuilder().setAdxLoad(slotId, reqId));

            // Posts the bid body with the media ID as a query parameter. Everything after this
            // point happens in the handler callbacks.
            httpClient.post(new URL("https", "api.example", "/bid?mid=" + mid).toString(), bodyObject.toString(), true, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    // A network failure can still yield an ad: if getCacheAD(5) returns a parsable
                    // response, that ad is delivered as a success. A network error is reported
                    // only when no cached response exists.
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_fail", new BuriedDataBuilder()
                                .setAdxLoad(slotId, reqId)
                                .setAdxLoadFail(System.currentTimeMillis() - adxRequestStartTime, "24002", error.toString()));
                        String adResponse = DataHelperFactory.getInstance().getCacheAD(5);
                        if (!TextUtils.isEmpty(adResponse)) {
                            adData = AdUtils.parseAdData(adResponse);
                        }
                        if (adData != null) {
                            onLoadSuccess(NativeExpressAdImpl.this, listener);
                        } else {
                            AdUtils.logError(slotId, error, "native express ad request fail");
                            reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_EXPRESS_NETWORK_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_network_error"))));
                        }

                    } catch (Throwable e) {
                        Timber.e(e);
                        reportLoadFail(listener, new StarsAdError("24006", "unknow native express load fail"));
                    }
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        //统计数据
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_success", new BuriedDataBuilder().setAdxLoad(slotId, reqId).setAdxLoadSuccess(System.currentTimeMillis() - adxRequestStartTime));
                        // A parse exception falls back to the cache exactly as a network failure
                        // does, then returns so that the fresh-data branch is skipped.
                        try {
                            adData = AdUtils.parseAdData(response);
                        } catch (Exception e) {
                            String adResponse = DataHelperFactory.getInstance().getCacheAD(5);
                            if (!TextUtils.isEmpty(adResponse)) {
                                adData = AdUtils.parseAdData(adResponse);
                            }
                            if (adData != null) {
                                onLoadSuccess(NativeExpressAdImpl.this, listener);
                            } else {
                                Timber.hiddenInPrint().e("native express ad analysis fail,native express ad response:" + response);
                                reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_EXPRESS_DATA_ANALYSIS_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_data_analysis_error"))));
                            }
                            return;
                        }
                        //解析成功并且有广告数据
                        if (AdUtils.hasValidAdData(adData)) {
                            String adId = adData.items.get(0).id;
                            int price = adData.items.get(0).price;
                            //广告是否是下载广告
                            boolean isDownloadAd = false;
                            //缓存时长
                            int cacheTime = 0;
                            // cacheable and cacheMinutes are read only for timed-cache ads.
                            // cacheMinutes defaults to 30, giving 30 * 1000 * 60 = 1,800,000 ms.
                            if (AdUtils.isTimedCache(adData)) {
                                isDownloadAd = adData.items.get(0).cacheConfig.cacheable;
                                Integer timeoutMinutes = adData.items.get(0).cacheConfig.cacheMinutes;
                                cacheTime = (timeoutMinutes != null ? timeoutMinutes : 30) * 1000 * 60;
                            }
                            String adResponseData = DataHelperFactory.getInstance().getCacheAD(
                                    5, adId, price, isDownloadAd, cacheTime, response);

                            if (!TextUtils.isEmpty(adResponseData)) {
                                adData = AdUtils.parseAdData(adResponseData);
                            }
                            onLoadSuccess(NativeExpressAdImpl.this, listener);
                        } else {
                            // The response's own code is saved before adData may be overwritten by
                            // a cached response. A cached response with code 0 is delivered
                            // instead of a failure.
                            int code = adData.code;
                            String adResponseData = DataHelperFactory.getInstance().getCacheAD(5);
                            if (!TextUtils.isEmpty(adResponseData)) {
                                adData = AdUtils.parseAdData(adResponseData);
                            }
                            if (!TextUtils.isEmpty(adResponseData) && adData != null && adData.code == 0) {
                                onLoadSuccess(NativeExpressAdImpl.this, listener);
                                return;
                            }
                            // Code 0 without valid items counts as malformed data. Any other code
                            // is passed on as the error code of the no-ad failure.
                            if (code == 0) { //没有重要的广告数据
                                Timber.hiddenInPrint().e("ad no important data, ad response:" + response);
                                reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_EXPRESS_DATA_ANALYSIS_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_data_analysis_error"))));
                            } else {
                                AdUtils.logWarn(slotId, "no ad fail");
                                reportLoadFail(listener, new StarsAdError(code, activity.getString(AdUtils.getStringId(activity, "stars_no_ad_error"))));
                            }
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                        reportLoadFail(listener, new StarsAdError("24006", "unknow native express load fail"));
                    }
                }

            });
        } catch (Throwable throwable) {
            Timber.e(throwable, "native express ad load fail");
            reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_EXPRESS_LOAD_ERROR, "unknow ad load error"));
        }
    }

    @Override
    public void setNativeExpressAdListener(NativeExpressAdListener listener) {
        this.nativeExpressListener = listener;
    }

    @Override
    public void bindView(ViewGroup container) {
        try {
            StarsAdError adError = null;
            // isLoaded is false before load success and after destroy, so both cases report 24003
            // as expired.
            if (isLoaded) {
                //统计数据
                showStartTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_show", new BuriedDataBuilder().setSdkShow(slotId, reqId, "a0"));
                if (container != null) {
                    // The activity is resolved again from the container, so the view is built on
                    // the container's activity and not on the one passed to loadAd.
                    Activity realActivity = AdUtils.getActivity(container);
                    if (realActivity == null || adData == null || slotConfig == null || adSlot == null) {
                        reportShowError(new StarsAdError("24004", "data exception, please try again"));
                        return;
                    }
                    this.activity=realActivity;
                    this.container = container;
                    if (adView == null) {
                        adView = new NativeExpressAdView(realActivity, adData, slotConfig, adSlot, width, materialState,
                                bidToken, biddingInfo, new ExpressCallbackImpl(NativeExpressAdImpl.this) {
                            @Override
                            public void onClose() {
                                if (nativeExpressListener != null) {
                                    nativeExpressListener.onNativeExpressAdClose();
                                }
                                AdUtils.logInfo(slotId, "native express ad close");
                                NativeExpressAdView view = adView;
                                if (view != null && view.videoView != null && AdUtils.hasBidData(view.adBean)
                                        && AdUtils.isValidTrack(view.adBean.items.get(0).tracking.videoClose)) {
                                    Random random = TrackingUtils.random;
                                    TrackingUtils.track("VIDEO_CLOSE", view.dspType, view.adBean.items.get(0).tracking.videoClose, view.interactionListener);
                                }

                                destroy();
                            }

                            @Override
                            public void onShow() {

                                try {
                                    AdUtils.logDebug(slotId, "native express ad show");

                                    setupScrollListener();
                                    setupGlobalLayoutListener();

                                    //移除Dao数据
                                    DataHelperFactory.getInstance().deleteAdById(adId);
                                    if (nativeExpressListener != null) {
                                        nativeExpressListener.onNativeExpressAdShow();
                                    }

                                    int price = getECPM();
                                    StatisticsImpl.getInstance().sendBuriedData("sdk_show_success", new BuriedDataBuilder().setSdkShow(slotId, reqId, "a0").setSdkShowSuccess(price, System.currentTimeMillis() - showStartTime));

                                } catch (Throwable e) {
                                    Timber.e(e);
                                }
                            }
                        });
                        adView.attachFragment();
                    }

                    // If bindSucceeded is false, rendering failed: the stored entry is deleted and
                    // a render error is reported at the end.
                    if (NativeExpressAdImpl.this.adView.bindSucceeded) {
                        // The parent check stops a repeated bindView from adding the same view
                        // twice, which Android rejects with an exception.
                        if (this.adView.getParent() == null) {
                            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            container.addView(this.adView, params);
                        }
                    } else {
                        adError = new StarsAdError(StarsAdError.NATIVE_EXPRESS_RENDER_ERROR, realActivity.getString(realActivity.getResources().getIdentifier("stars_render_error", "string", realActivity.getPackageName())));
                        AdUtils.logAdError(adError, "native express ad show fail");
                        DataHelperFactory.getInstance().delete(adId);
                    }
                } else {
                    AdUtils.logWarn(slotId, "ad show fail viewGroup is null");
                    adError = new StarsAdError("24008", "ad show fail viewGroup is null");
                }
            } else {
                AdUtils.logWarn(slotId, "native express ad show fail");
                adError = new StarsAdError("24003", "native express ad is expired");
            }
            // At most one error is reported per call. The earlier missing-data check reports its
            // own error and returns before reaching this point.
            if (adError != null) {
                reportShowError(adError);
            }
        } catch (Throwable throwable) {
            Timber.e(throwable, "native express ad render fail");
            // Any unexpected failure also removes the stored ad entry, so a broken ad is not
            // served from the cache again.
            DataHelperFactory.getInstance().deleteAdById(adId);
            reportShowError(new StarsAdError("24004", "unknow ad show error"));
        }
    }

    /**
     * 广告视图脱离父布局时销毁广告
     */
    private void setupGlobalLayoutListener() {
        try {
            // If adView is null, this throws and the failure is only logged, so no layout listener
            // is registered.
            layoutListener = new GlobalLayoutListener(this);
            adView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * scroll之后重置擦除状态
     */
    private void setupScrollListener() {
        try {
            if (adView != null) {
                // The task is created before the listener because the listener posts it on every
                // scroll.
                scrollCheckTask = new EraseCheckTask(this);
                scrollListener = new ScrollChangeListener(this);
                adView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }


    @Override
    public void destroy() {
        // Can run more than once. After the first call adId is empty and the fields are null, so a
        // repeat call only resets the flags and strings.
        try {
            AdUtils.logInfo(slotId, "native express ad destroy");
            destroyed = true;
            if (!TextUtils.isEmpty(adId)) {
                DataHelperFactory.getInstance().updateAdById(adId);
            }
            try {
                // Listeners are detached before the view is removed, so GlobalLayoutListener
                // cannot see the detached view and call destroy again.
                if (adView != null && scrollListener != null) {
                    ViewTreeObserver viewTreeObserver = adView.getViewTreeObserver();
                    // Removing a listener from a ViewTreeObserver that is no longer alive throws
                    // IllegalStateException, which the isAlive check prevents.
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnScrollChangedListener(scrollListener);
                    }
                    scrollListener = null;
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
            try {
                if (adView != null && layoutListener != null) {
                    ViewTreeObserver viewTreeObserver = adView.getViewTreeObserver();
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                    }
                    layoutListener = null;
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
            if (adView != null && container != null) {
                container.removeView(adView);
            }
            // release runs after removeView, so the view is already out of the hierarchy when it
            // frees its resources.
            if (adView != null) {
                adView.release();
                adView = null;
            }
            if (container != null) {
                container = null;
            }
            if (nativeExpressListener != null) {
                nativeExpressListener = null;
            }
            if (cacheCallback != null) {
                cacheCallback = null;
            }
            if (activity != null) {
                activity=null;
            }
            if (adData != null) {
                adData = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            // Cancelling the timer stops a late timeout report for an ad that no longer exists.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (biddingInfo != null) {
                biddingInfo = null;
            }
            // With isLoaded cleared, isValid returns false and a later bindView reports 24003.
            isLoaded = false;
            adId = "";
            bidToken = "";
            reqId = "";
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean isValid() {
        return isLoaded;
    }

    /**
     * Every load failure goes through here, including the timer's own callback. It neither
     * notifies nor records anything while a timer exists and its complete() returns false.
     */
    public final void reportLoadFail(StarsAdManage.StarsNativeExpressListener listener, StarsAdError adError) {
        try {
            //判断时间是否超时
            if (timeoutTimer != null && !timeoutTimer.complete()) {
                return;
            }
            if (listener != null) {
                listener.onNativeExpressLoadFail(adError);
            }

            //统计数据
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail",
                    new BuriedDataBuilder().setSdkLoad(slotId, reqId, "a0")
                            .setSdkLoadFail(System.currentTimeMillis() - requestStartTime, adError.getCode(), adError.getMsg()));

        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Static so the anonymous handler can pass the outer instance. It marks the ad as loaded,
     * notifies the listener, sends statistics and then checks whether the video file is cached.
     */
    public static void onLoadSuccess(NativeExpressAdImpl request, StarsAdManage.StarsNativeExpressListener listener) {
        try {
            //判断时间是否超时
            if (request.destroyed || request.timeoutTimer != null && !request.timeoutTimer.complete()) {
                AdUtils.logDebug(request.slotId, "load success but request timeout");
                return;
            } else {
                AdUtils.logDebug(request.slotId, "native express ad load success");
                request.biddingInfo = new AdTrackInfo();
                request.adId = request.adData.items.get(0).id;
                request.bidToken = AdConfigUtils.getDspType(request.adData);
                AdConfigUtils.fillDefaultCover(request.adData);
                // isLoaded is set before the listener runs, so the listener can call bindView
                // immediately.
                request.isLoaded = true;
                TrackingUtils.randomizeVersionIndex();
                if (listener != null) {
                    listener.onNativeExpressLoadSuccess(request);
                }
                int price = request.getECPM();

                //统计数据
                StatisticsImpl.getInstance().sendBuriedData("sdk_load_success",
                        new BuriedDataBuilder().setSdkLoad(request.slotId, request.reqId, "a0")
                                .setSdkLoadSuccess(price, System.currentTimeMillis() - request.requestStartTime));
                // materialState is only decided after the listener call, so a bindView made inside
                // onNativeExpressLoadSuccess builds its view with the previous state, usually 0.
                String cacheUrl = "";
                if (AdUtils.hasVideoUrl(request.adData)) {
                    cacheUrl = request.adData.items.get(0).creative.material.videos.get(0).url;
                }
                if (!TextUtils.isEmpty(cacheUrl)) {
                    File file = FileCache.Holder.INSTANCE.videoFile(cacheUrl);
                    // A zero-length file counts as not cached and is downloaded again.
                    // CacheStateCallback later moves the state from 2 to 1 on success.
                    if (file.exists() && file.length() > 0) {
                        //设置为已经缓存
                        request.materialState = 1;
                    } else {
                        //设置为未缓存
                        request.materialState = 2;
                        request.cacheCallback = new CacheStateCallback(request);
                        ConcurrentHashMap<String, List<WeakReference<ResourceDownloader.ResultCallback>>> pendingCallbacks = ResourceDownloader.pendingCallbacks;
                        ResourceDownloader.Holder.INSTANCE.fetchResource(cacheUrl, file,  request.cacheCallback);
                    }
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Notifies the show listener, then sends sdk_show_fail with the time elapsed since
     * showStartTime.
     */
    public final void reportShowError(StarsAdError error) {
        if (nativeExpressListener != null) {
            nativeExpressListener.onNativeExpressAdShowError(error);
        }
        StatisticsImpl.getInstance().sendBuriedData("sdk_show_fail", new BuriedDataBuilder()
                .setSdkShow(slotId, reqId, "a0")
                .setSdkShowFail(System.currentTimeMillis() - showStartTime, error.getCode(), error.getMsg()));
    }

    @Override
    public int getECPM() {
        if (AdUtils.hasPrice(adData)) {
            return adData.items.get(0).price;
        }
        return 0;
    }

    @Override
    public void biddingWin(String price) {
        try {
            if (AdUtils.hasBidData(adData) && AdUtils.isValidTrack(adData.items.get(0).tracking.win)) {
                if (slotConfig == null || slotConfig.getChargeType() == 0) {
                    if (biddingInfo != null) {
                        biddingInfo.setLandingUrl(String.valueOf(adData.items.get(0).price));
                    }
                } else {
                    if (biddingInfo != null) {
                        biddingInfo.setLandingUrl(price);
                    }
                }

                Random random = TrackingUtils.random;
                TrackingUtils.track("WIN", bidToken, adData.items.get(0).tracking.win, biddingInfo);
            }

            // The bidding_success statistic is sent even when no win tracking fired.
            StatisticsImpl.getInstance().sendBuriedData("bidding_success", new BuriedDataBuilder().setSdkBiddingSuccess(slotId, reqId, "a0",AdConfigUtils.parseFloat(price)));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void biddingLoss(String reason, String price) {
        try {
            if (AdUtils.hasBidData(adData) && AdUtils.isValidTrack(adData.items.get(0).tracking.loss)) {
                if (biddingInfo != null) {
                    biddingInfo.setLandingUrl(price);
                    biddingInfo.setReferrer(reason);
                }
                Random random = TrackingUtils.random;
                TrackingUtils.track("LOSE", bidToken, adData.items.get(0).tracking.loss, biddingInfo);
            }

            DataHelperFactory.getInstance().updateAdById(adId);

            StatisticsImpl.getInstance().sendBuriedData("bidding_fail", new BuriedDataBuilder().setSdkBiddingFail(slotId, reqId, "a0",AdConfigUtils.parseFloat(price),reason));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /** The ad view's callback; it also lets the host activity's end destroy this ad. */
    public abstract static class ExpressCallbackImpl implements NativeExpressAdView.ViewCallback, NativeExpressAdView.DestroyListener {
        /**
         * The ad that owns the view. Its listener is read on each click, so a listener set after
         * bindView still receives the clicks.
         */
        public final NativeExpressAdImpl expressAd;

        public ExpressCallbackImpl(NativeExpressAdImpl expressAd) {
            this.expressAd = expressAd;
        }

        @Override
        public void onClick() {
            if (expressAd.nativeExpressListener != null) {
                expressAd.nativeExpressListener.onNativeExpressAdClick();
            }
        }
    }
}
