/*
 * Loads one interstitial ad by posting a bid request, hands the outcome to a shared success or
 * failure path, and later shows the ad in a dialog. When the response cannot be parsed, carries no
 * ad, or the network fails, a locally stored ad is tried instead. loadAd fills the slot, uuid and
 * timing fields that handleLoadSuccess, reportLoadFailure and both showAd methods read afterwards.
 * An optional timeout timer decides between a late response and the timeout, because the success
 * and failure paths both check whether it is still pending. The static pause, resume and deeplink
 * helpers are driven by activity lifecycle events and act on the dialog's views, and destroy
 * clears the state so that any later load success is ignored.
 */
package com.selvavio.impl;

import android.app.Activity;
import android.text.TextUtils;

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
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.interaction.InterstitialAdDialog;
import com.selvavio.interaction.ClickTracker;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.interstitial.StarsInterstitialAd;
import com.selvavio.open.util.ActivityLifecycleManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 插屏广告实现
 */
public class InterstitialAdImpl implements StarsInterstitialAd {
    //媒体id
    public long mediaId;
    //广告位id
    public long slotId;
    //插屏广告展示
    public InterstitialAdDialog interstitialDialog;
    //插屏广告状态监听
    public StarsInterstitialAd.InterstitialAdListener adListener;
    //广告响应数据
    public AdResponse adResponse;
    //广告id
    public String adId;
    //广告请求时间
    public long loadStartTime;
    //广告请求唯一标识
    public String uuid;
    //广告位配置信息
    public ConfigBean.SlotConfigBean slotConfig;
    //竞价上报信息
    public AdTrackInfo biddingInfo;
    //广告资源缓存状态  0：该广告类型没有视频物料   1：已缓存视频   2：未缓存视频
    public int cacheState = 0;
    //广告活动Activity
    public Activity activity;
    //资源下载监听
    public ResourceDownloader.ResultCallback downloadListener;
    //广告生命周期监听
    public ActivityLifecycleManager.ActivityEventListener lifecycleListener;
    //广告是否有效
    public boolean valid;
    //视频素材缓存状态
    public boolean videoCached;
    //广告请求超时计时器
    public CancelableDelayedTask timeoutTimer;
    /**
     * Set only by destroy(). handleLoadSuccess checks it, so a response that arrives after destroy
     * never marks the ad valid or notifies the listener.
     */
    private boolean destroyed;
    //广告请求参数
    public AdSlot adSlot;
    //广告渲染开始时间
    public long showStartTime;
    //广告请求开始时间
    public long bidRequestTime;
    //dsp信息
    public String bidSign;

    /**
     * 插屏广告加载
     */
    public InterstitialAdImpl(final AdSlot adSlot, final Activity activity,
                              final StarsAdManage.StarsInterstitialListener listener) {
        // Without init, the listener gets NO_INIT_ERROR synchronously inside the constructor and
        // no field is filled, so the object stays invalid and showAd reports it as expired.
        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, listener);
        } else {
            if (listener != null) {
                listener.onInterstitialLoadFail(new StarsAdError
                        (StarsAdError.NO_INIT_ERROR, "sdk no init,check init state"));
            }
        }
    }

    //插屏广告加载
    public final void loadAd(AdSlot adSlot, final Activity activity, final StarsAdManage.StarsInterstitialListener listener) {
        // One outer try covers everything up to posting the request, so any unexpected throwable
        // there becomes a single INTERSTITIAL_LOAD_ERROR failure report.
        try {
            slotId = adSlot.getSlotId();
            AdUtils.logInfo(slotId, "interstitial do load");
            // The slot's media id is overwritten with CoreConstant.MEDIA_ID before it is read
            // back, so mediaId always mirrors that constant and not whatever the caller set.
            adSlot.setMid(CoreConstant.MEDIA_ID);
            mediaId = adSlot.getMid();
            String reqId = adSlot.getReqId();
            // A caller-supplied request id is reused as the uuid, and only a null or empty one
            // gets a fresh random UUID. Either way the slot carries the same value that every
            // statistics event uses.
            if (TextUtils.isEmpty(reqId)) {
                uuid = UUID.randomUUID().toString();
                adSlot.setUuid(uuid);
            } else {
                uuid = reqId;
                adSlot.setUuid(reqId);
            }
            //设置请求参数
            this.adSlot = adSlot;
            //设置activity
            this.activity = activity;
            //重置计时器
            Stopwatch.Holder.INSTANCE.reset();
            AdUtils.logInfo(slotId, String.format(Locale.CHINA, "start ad request mid:%d,slotId:%d", mediaId, slotId));
            // Base time for the load durations reported in sdk_load_success and sdk_load_fail.
            loadStartTime = System.currentTimeMillis();
            //发送广告sdk请求事件数据统计
            StatisticsImpl.getInstance().sendBuriedData("sdk_load", new BuriedDataBuilder().
                    setSdkLoad(slotId, uuid, "a0"));
            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addBidHeader();
            final ArrayList<ConfigBean.SlotConfigBean> slotConfigBeanList = new ArrayList<>();
            // builderBidRequest fills slotConfigBeanList as a side effect. A null result is
            // treated as no configuration matching the slot and is reported as a slot id error.
            final JSONObject params = httpClient.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slotConfigBeanList);
            if (params == null) {
                AdUtils.logError(slotId, "interstitial slot id error,check parameters");
                reportLoadFailure(listener, new StarsAdError
                        (StarsAdError.INTERSTITIAL_SLOT_ID_ERROR, "interstitial slot id error,check parameters"));
                return;
            }
            // Only the first matching configuration is used. This relies on a non-null params
            // always coming with at least one entry in the list.
            slotConfig = slotConfigBeanList.get(0);
            //请求超时控制
            int timeOut = slotConfig.getTimeout();
            // A timeout of zero creates no timer, so the load ends only through a response or a
            // network failure. With a timer, whichever comes first wins, because both report paths
            // ask isPending.
            if (timeOut != 0) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        StarsAdError adError = new StarsAdError
                                (StarsAdError.INTERSTITIAL_LOAD_ERROR, "interstitial ad reqest timeout");
                        reportLoadFailure(listener, adError);
                    }
                };
                // Kept in a field so that handleLoadSuccess can cancel it and both reporting paths
                // can check whether it is still pending.
                timeoutTimer = new CancelableDelayedTask(timeOut, task);
            }
            // Measures only the network round trip, reported as the adx_load_success or
            // adx_load_fail duration, separately from loadStartTime.
            bidRequestTime = System.currentTimeMillis();
            //发送广告adx请求事件数据统计
            StatisticsImpl.getInstance().sendBuriedData
                    ("adx_load", new BuriedDataBuilder().setAdxLoad(slotId, uuid));
            //发起请求
            httpClient.post(new URL("https", "api.example", "/bid?mid=" + mediaId).toString(),
                    params.toString(), true, new TextResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                StatisticsImpl.getInstance().sendBuriedData(
                                        "adx_load_success", new BuriedDataBuilder().setAdxLoad(slotId, uuid).
                                                setAdxLoadSuccess(System.currentTimeMillis() - bidRequestTime));
                                //解析广告返回数据
                                try {
                                    // A parse exception is handled in its own branch: the stored
                                    // ad is tried and the method returns, so the code checks below
                                    // only ever see a freshly parsed response.
                                    adResponse = AdUtils.parseAdResponse(response);
                                } catch (Exception e) {
                                    // If the stored lookup yields nothing, adResponse keeps
                                    // whatever it held before (null for a fresh instance), which
                                    // leads to the analysis-failure report below.
                                    String cacheAd = DataHelperFactory.getInstance().getCacheAD(3);
                                    if (!TextUtils.isEmpty(cacheAd)) {
                                        adResponse = AdUtils.parseAdResponse(cacheAd);
                                    }
                                    if (adResponse != null) {
                                        handleLoadSuccess(InterstitialAdImpl.this, listener);
                                    } else {
                                        final StringBuilder logSb = new StringBuilder();
                                        logSb.append("interstitial ad analysis fail");
                                        logSb.append(",interstitial ad response:");
                                        logSb.append(response);
                                        // The raw response body is written to the hidden log so
                                        // that unparseable bodies can be diagnosed.
                                        Timber.hiddenInPrint().e(logSb.toString());
                                        reportLoadFailure(listener, new StarsAdError
                                                (StarsAdError.INTERSTITIAL_DATA_ANALYSIS_ERROR, "interstitial ad analysis fail"));
                                    }
                                    return;
                                }
                                //处理广告返回数据
                                if (AdUtils.hasItems(adResponse) && adResponse.code == 0) {
                                    String adUuid = adResponse.items.get(0).id;
                                    int price = adResponse.items.get(0).price;
                                    boolean videoCache = false;
                                    int effectiveTime = 0;
                                    //广告缓存视频控制
                                    if (AdUtils.hasCacheConfig(adResponse)) {
                                        videoCache = adResponse.items.get(0).cacheConfig.cacheable;
                                        Integer integer = adResponse.items.get(0).cacheConfig.cacheMinutes;
                                        // The cache lifetime in minutes defaults to 30 when absent
                                        // and is converted to milliseconds, e.g. 30 gives
                                        // 1,800,000 and 5 gives 300,000. When no cache config
                                        // exists, videoCache stays false and effectiveTime stays
                                        // 0.
                                        int adEffectiveTime = integer != null ? integer : 30;
                                        effectiveTime = adEffectiveTime * 60 * 1000;
                                    }
                                    // This overload receives the new ad's id, price, cache flag,
                                    // lifetime and raw response. A non-empty return replaces
                                    // adResponse, so the ad actually served can differ from the
                                    // one just received.
                                    String cacheAd = DataHelperFactory.getInstance().getCacheAD(3, adUuid,
                                            price, videoCache, effectiveTime, response);
                                    if (!TextUtils.isEmpty(cacheAd)) {
                                        adResponse = AdUtils.parseAdResponse(cacheAd);
                                    }
                                    handleLoadSuccess(InterstitialAdImpl.this, listener);
                                } else {
                                    //请求失败，获取缓存的广告信息
                                    int no = adResponse.code;
                                    // The server's code is captured in no before adResponse may be
                                    // overwritten by the stored ad, so any error reported reflects
                                    // the server's answer and not the stored one.
                                    String cacheAd = DataHelperFactory.getInstance().getCacheAD(3);
                                    if (!TextUtils.isEmpty(cacheAd)) {
                                        adResponse = AdUtils.parseAdResponse(cacheAd);
                                    }
                                    // The stored ad is used only when it parses with code 0.
                                    // Otherwise a server code of 0 (items missing) is reported as
                                    // a data analysis error, and a non-zero server code is passed
                                    // through as the error code.
                                    if (TextUtils.isEmpty(cacheAd) || adResponse == null ||
                                            adResponse.code != 0) {
                                        if (no == 0) {
                                            Timber.hiddenInPrint().e("interstitial ad no important data, ad response:" + response);
                                            reportLoadFailure(listener, new StarsAdError
                                                    (StarsAdError.INTERSTITIAL_DATA_ANALYSIS_ERROR, "interstitial ad analysis fail,ad no important data"));
                                        } else {
                                            AdUtils.logError(slotId, "no ad fail");
                                            reportLoadFailure(listener, new StarsAdError
                                                    (no, "no ad resources returned"));
                                        }
                                    } else {
                                        handleLoadSuccess(InterstitialAdImpl.this, listener);
                                    }
                                }
                            } catch (final Throwable e1) {
                                // Any other throwable while handling the response becomes a
                                // generic load failure, so the listener still hears an outcome.
                                Timber.e(e1);
                                reportLoadFailure(listener, new StarsAdError
                                        ("21006", "unknow interstitial load fail"));
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            try {
                                // Records the network time elapsed since bidRequestTime together
                                // with the throwable's text.
                                StatisticsImpl.getInstance().sendBuriedData(
                                        "adx_load_fail", new BuriedDataBuilder().setAdxLoad(slotId, uuid).
                                        setAdxLoadFail(System.currentTimeMillis() - bidRequestTime,
                                                "24002", throwable.toString()));
                                String cacheAd = DataHelperFactory.getInstance().
                                        getCacheAD(3);
                                if (!TextUtils.isEmpty(cacheAd)) {
                                    adResponse = AdUtils.parseAdResponse(cacheAd);
                                }
                                // After a network failure the load still succeeds if a stored ad
                                // parses. Only non-null is checked here, not the code or items as
                                // in the no-ad branch of onSuccess.
                                if (adResponse != null) {
                                    handleLoadSuccess(InterstitialAdImpl.this, listener);
                                    return;
                                }
                                AdUtils.logError(slotId, throwable, "interstitial ad load fail");
                                reportLoadFailure(listener, new StarsAdError
                                        (StarsAdError.INTERSTITIAL_NETWORK_ERROR, "network error,check network state"));
                            } catch (final Throwable e1) {
                                Timber.e(e1);
                                reportLoadFailure(listener, new StarsAdError
                                        ("21006", "unknow interstitial load fail"));
                            }
                        }
                    });
        } catch (Throwable e) {
            Timber.e(e, "interstitial ad load fail");
            reportLoadFailure(listener, new StarsAdError
                    (StarsAdError.INTERSTITIAL_LOAD_ERROR, "unknow ad load error"));
        }
    }

    //插屏广告请求成功后的处理事件
    public static void handleLoadSuccess(InterstitialAdImpl ad, StarsAdManage.StarsInterstitialListener
            listener) {
        // Static and taking the instance explicitly. It is called from both HTTP callbacks, and
        // each of its throwables is only logged, so a listener exception never turns into a load
        // failure.
        try {
            // A destroyed ad, or one whose timer is no longer pending, is dropped silently with no
            // listener call and no statistics, because the timeout task has already run.
            if (ad.destroyed || ad.timeoutTimer != null && !ad.timeoutTimer.isPending()) {
                AdUtils.logInfo(ad.slotId, "load success but request timeout");
                return;
            }
            // Cancelling keeps the timeout task from reporting a failure after this success.
            if (ad.timeoutTimer != null) {
                ad.timeoutTimer.cancel();
            }
            AdUtils.logInfo(ad.slotId, "interstitial ad load success");
            //创建竞价上报信息
            ad.biddingInfo = new AdTrackInfo();

            //dsp类别
            ad.bidSign = AdConfigUtils.getDspType(ad.adResponse);

            //广告id
            ad.adId = ad.adResponse.items.get(0).id;
            // 封面图默认值控制
            AdConfigUtils.fillDefaultCover(ad.adResponse);
            //视频缓存数据的处理
            String videoUrl = "";
            // Only the first video of the first item is considered. Ads without a video leave
            // videoUrl empty and cacheState 0.
            if (AdUtils.hasVideo(ad.adResponse)) {
                videoUrl = ad.adResponse.items.get(0).creative.material.videos.get(0).url;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                File videoFile = FileCache.Holder.INSTANCE.videoFile(videoUrl);
                // A non-empty file at the cache path counts as cached: cacheState 1 and
                // videoCached true trigger onInterstitialVideoCached right after the load success.
                // Otherwise cacheState becomes 2 and a download starts with a callback that holds
                // this ad and the listener.
                if (videoFile.exists() && videoFile.length() > 0) {
                    ad.cacheState = 1;
                    ad.videoCached = true;
                } else {
                    ad.cacheState = 2;
                    // The callback is kept in downloadListener so that destroy can drop the
                    // reference.
                    ad.downloadListener = new InterstitialCacheCallback
                            (ad, listener);
                    ResourceDownloader.Holder.INSTANCE.fetchResource(videoUrl, videoFile, ad.downloadListener);
                }
            } else {
                ad.cacheState = 0;
            }
            // Set before the listener is told, so isValid and showAd already succeed inside
            // onInterstitialLoadSuccess.
            ad.valid = true;
            TrackingUtils.randomizeVersionIndex();
            //广告数据请求成功通知
            if (listener != null) {
                listener.onInterstitialLoadSuccess(ad);
            }
            // 发送广告sdk请求成功事件数据统计
            StatisticsImpl.getInstance().sendBuriedData(
                    "sdk_load_success", new BuriedDataBuilder().
                    setSdkLoad(ad.slotId, ad.uuid, "a0").
                    setSdkLoadSuccess(ad.adResponse.items.get(0).price, System.currentTimeMillis() - ad.loadStartTime));
            //视频资源缓存成功通知
            if (ad.videoCached && listener != null) {
                listener.onInterstitialVideoCached(ad);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    //广告展示失败的处理事件
    public final void reportShowError(StarsAdError adError) {
        // The elapsed time uses showStartTime, which showAd sets before any show error can be
        // reported.
        try {
            //广告展示失败通知
            if (adListener != null) {
                adListener.onInterstitialAdShowError(adError);
            }
            // 发送广告sdk渲染失败事件数据统计
            StatisticsImpl.getInstance().
                    sendBuriedData("sdk_show_fail",
                            new BuriedDataBuilder().setSdkShow(slotId, uuid, "a0").
                                    setSdkShowFail(System.currentTimeMillis() - showStartTime,
                                            adError.getCode(), adError.getMsg()));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    //广告加载失败的处理事件
    public final void reportLoadFailure(StarsAdManage.StarsInterstitialListener listener,
                                        StarsAdError adError) {
        try {
            // When a timer exists and is no longer pending, this returns with no listener call and
            // no statistics. A failure arriving after the timer was cancelled by a success, or
            // after it ran, therefore produces nothing.
            if (timeoutTimer != null && !timeoutTimer.isPending()) {
                return;
            }
            //广告加载失败通知
            if (listener != null) {
                listener.onInterstitialLoadFail(adError);
            }
            // 发送广告sdk请求失败事件数据统计
            StatisticsImpl.getInstance().
                    sendBuriedData("sdk_load_fail",
                            new BuriedDataBuilder().setSdkLoad(slotId, uuid, "a0").
                                    setSdkLoadFail(System.currentTimeMillis() - loadStartTime,
                                            adError.getCode(), adError.getMsg()));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * 插屏广告显示
     *
     * @param activity 插屏广告显示的Activity
     */
    @Override
    public void showAd(Activity activity) {
        // Only a loaded ad (valid) is shown. The sdk_show event goes out before the activity
        // check, so a null activity still counts as a show attempt, followed by sdk_show_fail.
        try {
            if (valid) {
                //广告渲染事件统计
                showStartTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_show",
                        new BuriedDataBuilder().setSdkShow(slotId, uuid, "a0"));
                // reportShowError runs only when a listener is set. Without one, a null activity
                // produces neither a callback nor an sdk_show_fail event.
                if (activity == null) {
                    if (adListener != null) {
                        reportShowError(new StarsAdError
                                ("21003", "activity is null,check activity"));
                    }
                    return;
                }
                // Replaces the stored activity, which the lifecycle listener compares incoming
                // events against.
                this.activity = activity;
                // The dialog is built once and reused. An existing dialog keeps the activity it
                // was created with, even if a different one is passed now.
                if (interstitialDialog == null) {
                    interstitialDialog = new InterstitialAdDialog(activity, adResponse,
                            slotConfig, adSlot, bidSign, biddingInfo, new ShowCallback(this));
                }
                // Refreshed on every call, so a change to cacheState after the dialog was built
                // still reaches it.
                interstitialDialog.mediaType = cacheState;
                interstitialDialog.show();
            } else {
                AdUtils.logError(slotId, "interstitial ad show fail,ad is expired");
                if (adListener != null) {
                    reportShowError(new StarsAdError("21003", "interstitial ad is expired"));
                }
            }
        } catch (final Throwable e) {
            Timber.e(e, "interstitial ad showAd fail");
            // On any error the visible dialog is dismissed and the stored ad record is deleted by
            // adId before the show error is reported.
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                interstitialDialog.dismiss();
            }
            DataHelperFactory.getInstance().deleteAdById(adId);
            if (adListener != null) {
                reportShowError(new StarsAdError("21004", "unknow ad show error"));
            }
        }
    }

    @Override
    public void showAd() {
        // Same flow as showAd(Activity), but uses the activity stored by loadAd or by an earlier
        // showAd(Activity) call.
        try {
            if (valid) {
                //广告渲染事件统计
                showStartTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_show",
                        new BuriedDataBuilder().setSdkShow(slotId, uuid, "a0"));
                if (activity != null) {
                    if (interstitialDialog == null) {
                        interstitialDialog = new InterstitialAdDialog(activity, adResponse,
                                slotConfig, adSlot, bidSign, biddingInfo, new ShowCallback(this));
                    }
                    interstitialDialog.mediaType = cacheState;
                    interstitialDialog.show();
                } else if (adListener != null) {
                    reportShowError(new StarsAdError
                            ("21003", "activity is null,check activity"));
                }
            } else {
                AdUtils.logError(slotId, "interstitial ad show fail,ad is expired");
                if (adListener != null) {
                    reportShowError(new StarsAdError("21003", "interstitial ad is expired"));
                }
            }
        } catch (final Throwable e) {
            Timber.e(e, "interstitial ad showAd fail");
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                interstitialDialog.dismiss();
            }
            DataHelperFactory.getInstance().deleteAdById(adId);
            if (adListener != null) {
                reportShowError(new StarsAdError("21004", "unknow ad show error"));
            }
        }
    }

    //暂停广告
    public static void pauseAd(final InterstitialAdImpl ad) {
        // Runs on a PAUSED event of the ad's activity. Each dialog part is paused only if it
        // exists, and one try covers them all, so a throwable skips the remaining parts.
        if (ad.interstitialDialog != null) {
            try {
                //视频播放状态控制
                if (ad.interstitialDialog.videoView != null) {
                    ad.interstitialDialog.videoView.pause(false);
                }
                //广告关闭按钮控制
                if (ad.interstitialDialog.closeButton != null &&
                        ad.interstitialDialog.closeButton.countdownTimer != null) {
                    ad.interstitialDialog.closeButton.countdownTimer.pause();
                }
                //Shake交互控制
                if (ad.interstitialDialog.shakeView != null) {
                    ad.interstitialDialog.shakeView.stopShake();
                }
                //Rotate交互控制
                if (ad.interstitialDialog.rotateView != null) {
                    ad.interstitialDialog.rotateView.pause();
                }
                //Slide交互控制
                if (ad.interstitialDialog.slideView != null) {
                    ad.interstitialDialog.slideView.stopSlideAnimation();
                }
                //Motion交互控制
                if (ad.interstitialDialog.motionDetector != null) {
                    ClickTracker.Holder.INSTANCE.pause(ad.interstitialDialog.activity,
                            ad.interstitialDialog.uuid, 3);
                    ad.interstitialDialog.motionDetector.pause();
                }
                //deeplink跳转失败处理
                if (ad.interstitialDialog.dismissPending) {
                    ad.interstitialDialog.dismissPending = false;
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_FAIL",
                            ad.interstitialDialog.adData, ad.interstitialDialog.mid,
                            ad.interstitialDialog.slotId, ad.interstitialDialog.uuid);
                    DeepLinkManager.Holder.INSTANCE.openLandingPage(ad.interstitialDialog.activity,
                            ad.interstitialDialog.adData, null);
                }
                //关闭广告记时器控制
                if (ad.interstitialDialog.timer != null) {
                    ad.interstitialDialog.timer.pause();
                }
            } catch (final Throwable e) {
                Timber.e(e);
            }
        }
    }

    //恢复广告
    public static void resumeAd(final InterstitialAdImpl ad) {
        if (ad.interstitialDialog != null) {
            try {
                // Set on every resume, before the individual parts restart.
                ad.interstitialDialog.clickPending = true;
                //视频播放状态控制
                if (ad.interstitialDialog.videoView != null) {
                    ad.interstitialDialog.videoView.resumeIfNotPaused();
                }
                //广告关闭按钮控制
                if (ad.interstitialDialog.closeButton != null) {
                    if (ad.interstitialDialog.closeButton.countdownTimer != null) {
                        ad.interstitialDialog.closeButton.countdownTimer.resume();
                    }
                }
                //Shake交互控制
                if (ad.interstitialDialog.shakeView != null) {
                    ad.interstitialDialog.shakeView.startShake();
                }
                //Rotate交互控制
                if (ad.interstitialDialog.rotateView != null) {
                    ad.interstitialDialog.rotateView.resume();
                }
                //Slide交互控制
                if (ad.interstitialDialog.slideView != null) {
                    ad.interstitialDialog.slideView.playSlideAnimation();
                }
                //Motion交互控制
                if (ad.interstitialDialog.motionDetector != null) {
                    ClickTracker.Holder.INSTANCE.resume(ad.interstitialDialog.activity,
                            ad.interstitialDialog.uuid);
                    ad.interstitialDialog.motionDetector.resume();
                }
                //关闭广告记时器控制
                if (ad.interstitialDialog.timer != null) {
                    ad.interstitialDialog.timer.resume();
                }
            } catch (final Throwable e) {
                Timber.e(e);
            }
        }
    }

    //广告点击dp后切换至后台
    public static void handleDeeplinkBackground(final InterstitialAdImpl ad) {
        // Runs on STOPPED. The pending flag is consumed here too, so it is reported as success
        // here or as failure in pauseAd, whichever sees it first.
        if (ad.interstitialDialog != null) {
            try {
                if (ad.interstitialDialog.dismissPending) {
                    ad.interstitialDialog.dismissPending = false;
                    Timber.hiddenInPrint().d("deeplink background start");
                    //dp监测参数上传
                    if (AdUtils.hasTrackInfo(ad.interstitialDialog.adData)) {
                        if (AdUtils.isNotEmpty(ad.interstitialDialog.adData.items.get(0).tracking.deeplinkStart)) {
                            TrackingUtils.track("DEEPLINK_START", ad.interstitialDialog.requestId,
                                    ad.interstitialDialog.adData.items.get(0).tracking.deeplinkStart);
                        }
                    }
                    // The shared Stopwatch start lets handleDeeplinkReturn measure the time spent
                    // away. loadAd resets the same instance.
                    Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                    StatisticsImpl.getInstance().sendBuriedData
                            ("sdk_dp_background", new BuriedDataBuilder().setDp
                                    (ad.interstitialDialog.slotId, ad.interstitialDialog.uuid, 0L));
                    AdUtils.logDebug(ad.interstitialDialog.slotId, "deeplink success");
                    DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_SUCCESS",
                            ad.interstitialDialog.adData, ad.interstitialDialog.mid, ad.interstitialDialog.slotId,
                            ad.interstitialDialog.uuid);
                }
            } catch (final Throwable e) {
                Timber.e(e);
            }
        }
    }

    //广告点击dp后重新置顶
    public static void handleDeeplinkReturn(final InterstitialAdImpl ad) {
        if (ad.interstitialDialog != null) {
            try {
                // A result of -1 is treated as no recorded start. Because this runs on every
                // STARTED event, that check filters out ordinary returns that followed no
                // deeplink.
                final long time = Stopwatch.Holder.INSTANCE.stop();
                if (time != -1) {
                    Timber.hiddenInPrint().d("dp background duration:" + time);
                    //dp监测参数上传
                    if (AdUtils.hasTrackInfo(ad.interstitialDialog.adData)) {
                        if (AdUtils.isNotEmpty(ad.interstitialDialog.adData.items.get(0).tracking.deeplinkEnd)) {
                            TrackingUtils.track("DEEPLINK_END", ad.interstitialDialog.requestId,
                                    ad.interstitialDialog.adData.items.get(0).tracking.deeplinkEnd);
                        }
                    }
                    StatisticsImpl.getInstance().sendBuriedData(
                            "sdk_dp_reception", new BuriedDataBuilder().
                                    setDp(ad.interstitialDialog.slotId, ad.interstitialDialog.uuid, time));
                } else {
                    Timber.hiddenInPrint().d("no dp start");
                }
            } catch (final Throwable e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public int getECPM() {
        // Price of the first item, or 0 when there is no response or no items, including after
        // destroy has cleared adResponse.
        if (AdUtils.hasItems(adResponse)) {
            return adResponse.items.get(0).price;
        }
        return 0;
    }

    /**
     * 广告对外暴露的接口
     */
    //广告竞价失败上报
    @Override
    public void biddingLoss(String lossReason, String winPriceStr) {
        try {
            // Loss tracking is sent only when the first item has loss URLs, with biddingInfo
            // filled with the winning price and the reason. The stored-ad update and the
            // statistics run either way.
            if (AdUtils.hasTrackInfo(adResponse)) {
                if (AdUtils.isNotEmpty(adResponse.items.
                        get(0).tracking.loss)) {
                    if (biddingInfo != null) {
                        biddingInfo.setWinPrice(winPriceStr);
                        biddingInfo.setLossReason(lossReason);
                    }
                    TrackingUtils.trackBidResult("LOSE", bidSign,
                            adResponse.items.get(0).tracking.loss, biddingInfo);
                }
            }
            DataHelperFactory.getInstance().updateAdById(adId);
            // 发送广告竞价失败事件数据统计
            StatisticsImpl.getInstance().sendBuriedData("bidding_fail",
                    new BuriedDataBuilder().setSdkBiddingFail(slotId, uuid, "a0",
                    AdConfigUtils.parseFloat(winPriceStr), lossReason));
        } catch (final Throwable e) {
            Timber.e(e);
        }
    }

    //广告竞价成功上报
    @Override
    public void biddingWin(String winPriceStr) {
        try {
            if (AdUtils.hasTrackInfo(adResponse)) {
                if (AdUtils.isNotEmpty(adResponse.items.
                        get(0).tracking.win)) {
                    // With a non-zero charge type the caller's price is reported. With charge type
                    // 0 or no slot config, the ad's own price is reported: for an ad priced 120
                    // when the caller passes "150", charge type 0 sends "120" and otherwise "150".
                    if (slotConfig != null &&
                            slotConfig.getChargeType() != 0) {
                        if (biddingInfo != null) {
                            biddingInfo.setWinPrice(winPriceStr);
                        }
                    } else {
                        if (biddingInfo != null) {
                            biddingInfo.setWinPrice(String.valueOf(adResponse.items.get(0).price));
                        }
                    }
                    TrackingUtils.trackBidResult("WIN", bidSign,
                            adResponse.items.get(0).tracking.win, biddingInfo);
                }
            }
            // 发送广告竞价成功事件数据统计
            StatisticsImpl.getInstance().sendBuriedData("bidding_success",
                    new BuriedDataBuilder().
                            setSdkBiddingSuccess(slotId, uuid, "a0", AdConfigUtils.parseFloat(winPriceStr)));
        } catch (final Throwable e) {
            Timber.e(e);
        }
    }

    //广告状态监听
    @Override
    public void setInterstitialAdListener(StarsInterstitialAd.InterstitialAdListener listener) {
        // Must be set before showing: show errors are reported only when it is present, and
        // ShowCallback reads it for show, click and close.
        adListener = listener;
    }

    @Override
    public void destroy() {
        try {
            AdUtils.logDebug(slotId, "interstitial ad destroy");
            // Set first so that a response still in flight is ignored by handleLoadSuccess.
            destroyed = true;
            if (!TextUtils.isEmpty(adId)) {
                // adId is emptied at the end, so a repeated destroy (on close and again on
                // activity destroy) skips this update.
                DataHelperFactory.getInstance().updateAdById(adId);
            }
            if (adListener != null) {
                adListener = null;
            }
            if (downloadListener != null) {
                downloadListener = null;
            }
            if (lifecycleListener != null) {
                // Unregistering stops further lifecycle callbacks for this ad.
                ActivityLifecycleManager.LifecycleHolder.instance.removeListener(lifecycleListener);
                lifecycleListener = null;
            }
            if (interstitialDialog != null) {
                interstitialDialog.dismiss();
                interstitialDialog = null;
            }
            if (adResponse != null) {
                adResponse = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            if (timeoutTimer != null) {
                // Cancelled so that no timeout failure fires after destroy.
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (activity != null) {
                activity = null;
            }
            if (biddingInfo != null) {
                biddingInfo = null;
            }
            // Afterwards isValid returns false and showAd reports the ad as expired.
            valid = false;
            videoCached = false;
            adId = "";
            bidSign = "";
            uuid = "";
        } catch (final Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean isValid() {
        // True only between a successful load and destroy, since handleLoadSuccess is the only
        // place that sets it and destroy the only place that clears it.
        return valid;
    }
}
