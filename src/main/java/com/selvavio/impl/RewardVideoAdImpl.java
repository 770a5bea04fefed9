/*
 * Loads, shows and tears down one reward video ad. The constructor starts loadAd only after the
 * SDK is initialised; loadAd builds a bid request for the slot and posts it asynchronously. On a
 * reply or a network failure it may fall back to a locally cached ad response, and it exits
 * through onLoadSuccess or notifyLoadFail, both gated by the optional timeout timer. showAd
 * registers a local broadcast receiver and launches RewardActivity, whose event broadcasts are
 * forwarded to the RewardAdListener; onAdClose ends in release and destroy, which clear the shared
 * state. Load, show and bidding stages also send timing and outcome events to StatisticsImpl.
 */
package com.selvavio.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.reward.StarsRewardVideoAd;
import com.selvavio.open.widget.ad.reward.RewardActivity;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 激励视频广告具体实现
 */

public class RewardVideoAdImpl implements StarsRewardVideoAd {
    public boolean valid; //广告合法性
    public int videoType; //视频类型  1:本地视频 2:网络视频 0:图片
    public long slotId; //广告位id
    public long mediaId; //mId
    public AdResponse adBean; //广告bean类
    public boolean cached; //广告是否已缓存
    public RewardAdListener rewardAdListener; //广告交互事件回调
    public ConfigBean.SlotConfigBean slotConfig; //slot property
    public String dspType; //dsp 类型
    public AdTrackInfo macroBean; //竞价需要用的宏
    public ResourceDownloader.ResultCallback downloadCallback; //video cache callback
    public StarsAdManage.StarsRewardVideoListener listener; //广告加载回调用户 listener
    public BroadcastReceiver callbackReceiver; //广告 activity 回调
    public CancelableDelayedTask timeoutTimer; //广告加载定时器
    /**
     * Set by destroy(); once true, onLoadSuccess returns before marking the ad valid or calling
     * the listener.
     */
    private boolean destroyed;
    public Activity activity;
    public long loadStartTime;
    /**
     * Id of the first response item; it is passed to deleteAdById when the ad shows or fails to
     * render, and to updateAdById on bid loss or destroy.
     */
    public String adId;
    public String requestId;
    public long bidRequestTime;
    /**
     * Set in showAd; the show success and show failure statistics report the time elapsed from it.
     */
    public long showStartTime;

    /**
     * Without SDK initialisation no request is made: the listener, if any, gets NO_INIT_ERROR with
     * the localised stars_no_init_error text, and valid stays false, so a later showAd reports the
     * ad as expired.
     */
    public RewardVideoAdImpl(AdSlot adSlot, Activity activity, StarsAdManage.StarsRewardVideoListener listener) {

        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, listener);
        } else {
            if (listener != null) {
                listener.onRewardVideoLoadFail(new StarsAdError(StarsAdError.NO_INIT_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_no_init_error"))));
            }
        }
    }


    /**
     * 加载激励视频广告
     *
     * @param adSlot   广告位 builder
     * @param activity 当前上下文
     * @param listener 广告加载成功或失败回调
     */
    public final void loadAd(AdSlot adSlot, final Activity activity, final StarsAdManage.StarsRewardVideoListener listener) {
        try {
            slotId = adSlot.getSlotId();
            AdUtils.logDebug(slotId, "reward video do load");
            adSlot.setMid(CoreConstant.MEDIA_ID);
            mediaId = adSlot.getMid();
            String reqId = adSlot.getReqId();
            // A caller-supplied request id is reused; otherwise a random UUID is generated. Either
            // way requestId and the slot's uuid hold the same value, which ties together all
            // statistics events of this load.
            if (TextUtils.isEmpty(reqId)) {
                reqId = UUID.randomUUID().toString();
                this.requestId = reqId;
                adSlot.setUuid(reqId);
            } else {
                this.requestId = reqId;
                adSlot.setUuid(reqId);
            }
            this.activity = activity;
            this.listener = listener;
            // Start of the load; sdk_load_success and sdk_load_fail report the time elapsed since
            // this moment.
            loadStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load", new BuriedDataBuilder().setSdkLoad(slotId, requestId, "a0"));
            Stopwatch.Holder.INSTANCE.reset();
            AdUtils.logDebug(slotId, "start ad request mid:%d,slotId:%d", mediaId, slotId);

            IHttpClient client = HttpClientFactory.getAsyncClient();
            client.addBidHeader();
            ArrayList<ConfigBean.SlotConfigBean> slots = new ArrayList<>();
            // builderBidRequest returns the request JSON and adds the matching slot configuration
            // to slots; a null result is treated as a bad slot id and reported as 22001 with the
            // stars_slot_id_error string.
            final JSONObject jsonObject = client.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slots);
            if (jsonObject == null) {
                AdUtils.logWarn(slotId, "广告位ID错误,请检查参数后重试");
                if (listener != null) {
                    int resId = activity.getResources().getIdentifier(
                            "stars_slot_id_error",
                            "string",
                            activity.getPackageName()
                    );
                    String errorMsg = activity.getString(resId);
                    listener.onRewardVideoLoadFail(new StarsAdError("22001", errorMsg));
                }
                return;
            }
            // Only the first slot configuration is used. Its timeout value is handed to
            // CancelableDelayedTask, and 0 means no timer is created, so the complete() checks in
            // onLoadSuccess and notifyLoadFail do not apply.
            slotConfig = slots.get(0);
            int timeout = slotConfig.getTimeout();
            if (timeout != 0) {
                // When the timer runs, it reports REWARD_LOAD_ERROR through notifyLoadFail, which
                // itself consults the same timer before calling the listener.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFail(listener, new StarsAdError(StarsAdError.REWARD_LOAD_ERROR, "ad reqest timeout"));
                    }
                };
                timeoutTimer = new CancelableDelayedTask(timeout, runnable);
            }
            // Lets adx_load_success and adx_load_fail report the round-trip time of this bid
            // request alone, separate from loadStartTime.
            bidRequestTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("adx_load", new BuriedDataBuilder().setAdxLoad(slotId, requestId));
            URL url = new URL("https", "rtb.exchange.example", "/bid?mid=" + mediaId);
            client.post(url.toString(), jsonObject.toString(), true, new TextResponseHandler() {


                @Override
                public void onSuccess(String content) {
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_success", new BuriedDataBuilder().setAdxLoad(slotId, requestId).setAdxLoadSuccess(System.currentTimeMillis() - bidRequestTime));
                        // If the reply cannot be parsed, a cached response from getCacheAD(6) is
                        // tried instead. A non-null adBean then counts as a successful load;
                        // otherwise the raw reply is logged and REWARD_DATA_ANALYSIS_ERROR is
                        // reported.
                        try {
                            adBean = AdUtils.parseAdResponse(content);
                        } catch (Exception e) {
                            String cacheAD = DataHelperFactory.getInstance().getCacheAD(6);
                            if (!TextUtils.isEmpty(cacheAD)) {
                                adBean = AdUtils.parseAdResponse(cacheAD);
                            }
                            if (adBean != null) {
                                onLoadSuccess(listener);
                                return;
                            }
                            Timber.hiddenInPrint().e("reward video ad analysis fail,reward video ad response:"+content);
                            notifyLoadFail(listener, new StarsAdError(StarsAdError.REWARD_DATA_ANALYSIS_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_data_analysis_error"))));
                            return;
                        }
                        // A reply without slots is replaced by a cached response when one exists,
                        // but the cached one must itself have code 0 and slots, or the load fails.
                        if (!AdUtils.hasSlots(adBean)) { //无广告返回
                            // Saved before adBean is replaced so that the error carries the
                            // server's own code: code 0 with no slots becomes
                            // REWARD_DATA_ANALYSIS_ERROR, and any other code is passed on as the
                            // error code with the stars_no_ad_error text.
                            int stateCode = adBean.code;
                            String cacheAD = DataHelperFactory.getInstance().getCacheAD(6);
                            if (!TextUtils.isEmpty(cacheAD)) {
                                adBean = AdUtils.parseAdResponse(cacheAD);
                            }
                            if (adBean == null || adBean.code != 0 || !AdUtils.hasSlots(adBean)) {
                                if (stateCode == 0) {
                                    Timber.hiddenInPrint().e("ad no important data, ad response:" + content);
                                    notifyLoadFail(listener, new StarsAdError(StarsAdError.REWARD_DATA_ANALYSIS_ERROR,
                                            activity.getString(AdUtils.getStringId(activity, "stars_data_analysis_error"))));
                                } else {
                                    AdUtils.logWarn(slotId, "no ad fail");
                                    notifyLoadFail(listener, new StarsAdError(stateCode, activity.getString(AdUtils.getStringId(activity, "stars_no_ad_error"))));
                                }
                                return;
                            }
                        } else {
                            // With slots present, the first item's id, price and cache settings
                            // are handed to getCacheAD together with the raw reply, and any
                            // non-empty text it returns is parsed in place of the live response.
                            String adId = adBean.items.get(0).id;
                            int ecpm = adBean.items.get(0).price;
                            boolean cache = false;
                            int cacheTime = 0;
                            if (AdUtils.hasCacheSetting(adBean)) {
                                cache = adBean.items.get(0).cacheConfig.cacheable;
                                Integer minutes = adBean.items.get(0).cacheConfig.cacheMinutes;
                                // cacheMinutes defaults to 30 when absent and is converted to
                                // milliseconds: 30 gives 1,800,000 and 5 gives 300,000. Without
                                // cache settings, cache stays false and cacheTime stays 0.
                                cacheTime = minutes != null ? minutes : 30;
                                cacheTime = cacheTime * 60000;
                            }
                            String cacheAD = DataHelperFactory.getInstance().getCacheAD(6, adId, ecpm, cache, cacheTime, content);
                            if (!TextUtils.isEmpty(cacheAD)) {
                                adBean = AdUtils.parseAdResponse(cacheAD);
                            }
                        }
                        // Reached for a parsed reply with slots, or for a reply without slots that
                        // a valid cached response has replaced.
                        onLoadSuccess(listener);
                    } catch (Throwable e) {
                        Timber.e(e);
                        notifyLoadFail(listener, new StarsAdError("22006", "unknow native load fail"));
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    // A network failure tries the cached response first; the listener gets
                    // REWARD_NETWORK_ERROR only when adBean is still null.
                    try {
                        StatisticsImpl.getInstance().sendBuriedData("adx_load_fail", new BuriedDataBuilder().setAdxLoad(slotId, requestId).setAdxLoadFail(System.currentTimeMillis() - bidRequestTime, "24002", e.toString()));
                        String cacheAD = DataHelperFactory.getInstance().getCacheAD(6);
                        if (!TextUtils.isEmpty(cacheAD)) {
                            adBean = AdUtils.parseAdResponse(cacheAD);
                        }
                        if (adBean != null) {
                            onLoadSuccess(listener);
                        } else {
                            AdUtils.logError(slotId, e, "reward video ad request fail");
                            notifyLoadFail(listener, new StarsAdError(StarsAdError.REWARD_NETWORK_ERROR, activity.getString(AdUtils.getStringId(activity, "stars_network_error"))));
                        }
                    } catch (Throwable throwable) {
                        Timber.e(throwable);
                        notifyLoadFail(listener, new StarsAdError("22006", "unknow native load fail"));
                    }
                }
            });
        } catch (Throwable e) {
            // Errors thrown before the asynchronous post returns, such as building the URL or the
            // request, end as REWARD_LOAD_ERROR.
            Timber.e(e, "reward video ad load fail");
            notifyLoadFail(listener, new StarsAdError(StarsAdError.REWARD_LOAD_ERROR, "unknow ad load error"));
        }

    }

    /**
     * Finishes a load: it decides how the creative will be played, marks the ad valid and calls
     * onRewardVideoLoadSuccess. If the video is already on disk, it then calls
     * onRewardVideoCached, so on that path load success is reported before cached.
     */
    public void onLoadSuccess(final StarsAdManage.StarsRewardVideoListener listener) {
        try {
            // Returns silently once destroy() has run, or when a timeout timer exists and its
            // complete() returns false; an ad dropped here stays invalid.
            if (destroyed || timeoutTimer != null && !timeoutTimer.complete()) {
                AdUtils.logDebug(slotId, "load success but request timeout");
                return;
            }
            AdUtils.logDebug(slotId, "reward video ad load success");
            macroBean = new AdTrackInfo();
            adId = adBean.items.get(0).id;
            dspType = AdConfigUtils.getDspType(adBean);
            AdConfigUtils.fillDefaultCover(adBean);

            // A non-empty file already in FileCache plays locally and counts as cached at once.
            // Otherwise a download into that file starts, and its RewardCacheCallback sets the
            // final videoType when it finishes. No video URL at all means image rendering.
            String videoUrl = "";
            if (AdUtils.hasVideoUrl(adBean)) {
                videoUrl = adBean.items.get(0).creative.material.videos.get(0).url;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                File file = FileCache.Holder.INSTANCE.videoFile(videoUrl);
                if (file.exists() && file.length() > 0) {
                    cached = true;
                    videoType = 1;
                } else {
                    videoType = 2;
                    downloadCallback = new RewardCacheCallback(this,listener);
                    ResourceDownloader.Holder.INSTANCE.downloadResource(videoUrl, file, downloadCallback);
                }
            } else {
                Timber.hiddenInPrint().w("激励视频广告无视频资源,用图片渲染");
                videoType = 0;
            }
            // Set before the listener runs so that a showAd call made from inside
            // onRewardVideoLoadSuccess passes its valid check.
            valid = true;
            TrackingUtils.randomizeVersionIndex();
            if (listener != null) {
                listener.onRewardVideoLoadSuccess(this);
            }
            // getECPM yields 0 when the response carries no usable bid price, so sdk_load_success
            // still gets a number.
            int ecpm = getECPM();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_success", new BuriedDataBuilder().setSdkLoad(slotId, requestId, "a0").setSdkLoadSuccess(ecpm, System.currentTimeMillis() - loadStartTime));
            if (cached) {
                if (listener != null) {
                    listener.onRewardVideoCached(this);
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }


    /**
     * Uses the same timer guard as onLoadSuccess: while a timer exists whose complete() is false,
     * nothing is reported. Otherwise the listener gets the error, and sdk_load_fail records the
     * elapsed time, code and message.
     */
    public final void notifyLoadFail(StarsAdManage.StarsRewardVideoListener listener, StarsAdError starsAdError) {
        try {
            if (timeoutTimer != null && !timeoutTimer.complete()) {
                return;
            }
            if (listener != null) {
                listener.onRewardVideoLoadFail(starsAdError);
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail", new BuriedDataBuilder().setSdkLoad(slotId, requestId, "a0").setSdkLoadFail(System.currentTimeMillis() - loadStartTime, starsAdError.getCode(), starsAdError.getMsg()));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void setRewardAdListener(RewardAdListener listener) {
        this.rewardAdListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // In this class valid is set only by onLoadSuccess and cleared by destroy, so an ad
            // that never loaded, or was closed, is reported as expired through notifyShowFail.
            if (valid) {
                // The show clock starts and sdk_show is sent before the null activity check, so a
                // null activity still produces a show-fail event with a duration.
                showStartTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_show", new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0"));
                if (activity == null) {
                    notifyShowFail(new StarsAdError("22004", "activity is null,check activity"));
                    return;
                }
                this.activity = activity;
                // Maps the event extra of each broadcast received under callback_action to the
                // RewardAdListener; a missing or unknown event is ignored.
                callbackReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String event = intent.getStringExtra("event");
                        String valid = intent.getStringExtra("valid");
                        if (event != null) {
                            switch (event) {
                                case "onAdShow":
                                    try {
                                        AdUtils.logDebug(slotId, "reward video ad show");
                                        // Once shown, the stored ad is passed to deleteAdById, and
                                        // sdk_show_success reports the ecpm and the time since
                                        // showAd.
                                        DataHelperFactory.getInstance().deleteAdById(adId);
                                        if (rewardAdListener != null) {
                                            rewardAdListener.onAdShow();
                                        }
                                        int ecpm = getECPM();
                                        StatisticsImpl.getInstance().sendBuriedData("sdk_show_success", new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0").setSdkShowSuccess(ecpm, System.currentTimeMillis() - showStartTime));
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onAdClick":
                                    try {
                                        AdUtils.logDebug(slotId, "reward video ad click");
                                        if (rewardAdListener != null) {
                                            rewardAdListener.onAdClick();
                                        }
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onAdClose":
                                    try {
                                        // Closing ends in release(), which unregisters this
                                        // receiver and clears the ad state, so this object handles
                                        // no events after a close.
                                        if (rewardAdListener != null) {
                                            rewardAdListener.onAdClose();
                                        }
                                        release();
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onVideoComplete":
                                    try {
                                        AdUtils.logInfo(slotId, "ad video complete");
                                        if (rewardAdListener != null) {
                                            rewardAdListener.onVideoComplete();
                                        }
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onAdSkip":
                                    try {
                                        AdUtils.logInfo(slotId, "ad skip");
                                        if (rewardAdListener != null) {
                                            rewardAdListener.onAdSkip();
                                        }
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onRewardArrived":
                                    try {
                                        AdUtils.logInfo(slotId, "ad reward arrived");
                                        if (rewardAdListener != null) {
                                            // Only the exact string true counts as a valid reward:
                                            // null, empty, TRUE or false all give false.
                                            boolean validReward;
                                            if (TextUtils.isEmpty(valid)) {
                                                validReward = false;
                                            } else if ("true".equals(valid)) {
                                                validReward = true;
                                            } else {
                                                validReward = false;
                                            }
                                            rewardAdListener.onRewardArrived(validReward);
                                        }
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                                case "onVideoError":
                                    try {
                                        AdUtils.logWarn(slotId, "ad video error");
                                        // A render error removes the stored ad and goes through
                                        // notifyShowFail, which calls onVideoError on the
                                        // listener.
                                        DataHelperFactory.getInstance().deleteAdById(adId);
                                        notifyShowFail(new StarsAdError("22003", "reward video ad render fail"));
                                    } catch (Throwable e) {
                                        Timber.e(e);
                                    }
                                    break;
                            }
                        }
                    }
                };
                // Registered on the activity's LocalBroadcastManager before RewardActivity starts,
                // so the events it broadcasts under callback_action reach this receiver; destroy
                // unregisters it with the same stored activity.
                LocalBroadcastManager.getInstance(activity).registerReceiver(callbackReceiver, new IntentFilter("callback_action"));
                Intent intent = new Intent(activity, RewardActivity.class);
                intent.putExtra("uuid", requestId);
                intent.putExtra("slotId", slotId);
                intent.putExtra("mediaId", mediaId);
                intent.putExtra("adBean", adBean);
                intent.putExtra("configBean", slotConfig);
                // videoType is read at this moment, so a download that has not yet reached
                // RewardCacheCallback passes the value onLoadSuccess set.
                intent.putExtra("videoType", videoType);
                intent.putExtra("dspType", dspType);
                intent.putExtra("macroBean", macroBean);
                activity.startActivity(intent);
                AdUtils.logInfo(slotId, "ad show");
            } else {
                AdUtils.logWarn(slotId, "reward video ad show fail");
                notifyShowFail(new StarsAdError("22003", "reward video ad is expired"));
            }
        } catch (Throwable e) {
            // An exception while showing removes the stored ad and reports 22003 through
            // notifyShowFail.
            Timber.e(e, "reward video ad render fail");
            DataHelperFactory.getInstance().deleteAdById(adId);
            notifyShowFail(new StarsAdError("22003", "unknow ad render fail"));
        }

    }

    /**
     * Shared by the show-side failures: the listener gets onVideoError, and sdk_show_fail carries
     * the time since showStartTime together with the error code and message.
     */
    public final void notifyShowFail(StarsAdError starsAdError) {
        try {
            if (rewardAdListener != null) {
                rewardAdListener.onVideoError(starsAdError);
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_show_fail", new BuriedDataBuilder().setSdkShow(slotId, requestId, "a0").setSdkShowFail(System.currentTimeMillis() - showStartTime, starsAdError.getCode(), starsAdError.getMsg()));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public int getECPM() {
        int ecpm = 0;
        if (AdUtils.hasBidPrice(adBean)){
            ecpm = adBean.items.get(0).price;
        }
        return ecpm;
    }

    @Override
    public void biddingWin(String price) {
        try {
            if (AdUtils.isBidValid(adBean)) {
                if (AdUtils.hasText(adBean.items.get(0).tracking.win)) {
                    //根据计费方式追踪 WINBID 请求
                    if (slotConfig != null && slotConfig.getChargeType() != 0) {
                        if (macroBean != null)
                            macroBean.setPrice(price);
                    } else {
                        if (macroBean != null)
                            macroBean.setPrice(String.valueOf(adBean.items.get(0).price));
                    }
                    TrackingUtils.track("WIN", dspType, adBean.items.get(0).tracking.win, macroBean);
                }
            }
            // bidding_success is sent even when the response has no win tracking URL, with the
            // caller's price parsed as a float.
            StatisticsImpl.getInstance().sendBuriedData("bidding_success", new BuriedDataBuilder().setSdkBiddingSuccess(slotId, requestId, "a0", AdConfigUtils.parseFloat(price)));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void biddingLoss(String reason, String price) {
        try {
            if (AdUtils.isBidValid(adBean)) {
                // The caller's price and reason fill the macros for the LOSE tracking call.
                // updateAdById then runs for adId whether or not tracking was sent.
                if (AdUtils.hasText(adBean.items.get(0).tracking.loss)) {
                    if (macroBean != null) {
                        macroBean.setPrice(price);
                        macroBean.setLossReason(reason);
                    }
                    TrackingUtils.track("LOSE", dspType, adBean.items.get(0).tracking.loss, macroBean);
                }
            }
            DataHelperFactory.getInstance().updateAdById(adId);
            StatisticsImpl.getInstance().sendBuriedData("bidding_fail", new BuriedDataBuilder().setSdkBiddingFail(slotId, requestId, "a0", AdConfigUtils.parseFloat(price), reason));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void destroy() {
        try {
            AdUtils.logInfo(slotId, "ad destroy");
            // Set first so that a bid reply still in flight is dropped by onLoadSuccess.
            destroyed = true;
            DataHelperFactory.getInstance().updateAdById(adId);
            if (rewardAdListener != null) {
                rewardAdListener = null;
            }
            if (downloadCallback != null) {
                downloadCallback = null;
            }
            if (adBean != null) {
                adBean = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            // Cancelled and dropped; with timeoutTimer null, the complete() guards in
            // onLoadSuccess and notifyLoadFail no longer apply.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (listener != null) {
                listener = null;
            }
            // Unregistering needs the activity stored by showAd, so the two are cleared together;
            // without a prior show there is no receiver to remove.
            if (callbackReceiver != null && activity != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(callbackReceiver);
                callbackReceiver = null;
                activity = null;
            }
            if (macroBean != null) {
                macroBean = null;
            }
            // After these resets isValid returns false, and a later showAd reports the ad as
            // expired.
            valid = false;
            cached = false;
            adId = "";
            dspType = "";
            requestId = "";
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Called when RewardActivity reports onAdClose; it logs the close and runs the full destroy
     * teardown.
     */
    public void release() {
        AdUtils.logInfo(slotId, "ad close");
        destroy();
    }
}
