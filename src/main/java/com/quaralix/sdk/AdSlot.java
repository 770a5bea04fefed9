/*
 * Holds one ad source's load attempt and its result. load looks up the platform's ad source by
 * platformId and hands an AdLoadTask to ThreadUtils.runInUIThread. onLoadSuccess and onLoadFail
 * record the state, finish time and price, send a "req" tracking event unless reportSent is set,
 * and dispatch the ListLoadCallback through the global worker thread. Ready/fail delivery to a
 * ListenerWrapper works in either order: notifyLoadResult calls a pending listener or parks the
 * result in prepareResult for setLoadListener to replay. The six typed ad fields are checked as
 * reward video, splash, interstitial, feed, native, then banner, and the first non-null one is the
 * ad that getAd returns and setShowListener wires.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.adapter.YMAdSource;
import com.quaralix.sdk.core.adapter.YMBannerAd;
import com.quaralix.sdk.core.adapter.YMFeedAd;
import com.quaralix.sdk.core.adapter.YMInterstitialAd;
import com.quaralix.sdk.core.adapter.YMNativeAd;
import com.quaralix.sdk.core.adapter.YMRewardVideoAd;
import com.quaralix.sdk.core.adapter.YMSplashAd;
import com.quaralix.sdk.core.scene.base.CommonAd;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单个广告位实例，封装广告的加载、结果回调、竞价上报和状态管理。
 */
public final class AdSlot implements AdCandidate {

    // ══════════════════════════════════════════
    //  加载状态常量
    // ══════════════════════════════════════════

    /** 加载失败 */
    private static final int LOAD_STATE_FAIL = 2;
    /** 加载成功 */
    private static final int LOAD_STATE_SUCCESS = 3;

    // ══════════════════════════════════════════
    //  各类型广告对象
    // ══════════════════════════════════════════

    /** 开屏广告 */
    public YMSplashAd splashAd;
    /** 插屏广告 */
    public YMInterstitialAd interstitialAd;
    /** 横幅广告 */
    public YMBannerAd bannerAd;
    /** 信息流广告 */
    public YMFeedAd feedAd;
    /** 原生广告 */
    public YMNativeAd nativeAd;
    /** 激励视频广告 */
    public YMRewardVideoAd rewardVideoAd;

    // ══════════════════════════════════════════
    //  广告配置 & 平台
    // ══════════════════════════════════════════

    /** 广告位配置 */
    public final AdSourceConfig adConfig;
    /** 广告平台信息（含 adType） */
    public final AdLoader adPlatform;

    // ══════════════════════════════════════════
    //  对外交互监听器
    // ══════════════════════════════════════════

    /** 广告交互监听，由 setShowListener 设置 */
    public AdInteractionListener interactionListener;
    /** 待回调的加载结果监听 */
    public ListenerWrapper<AdCandidate> pendingListener;

    /** 监听未设置时暂存的加载结果（成功/失败信息） */
    public Pair<Boolean, Pair<Integer, String>> prepareResult;

    // ══════════════════════════════════════════
    //  状态标记
    // ══════════════════════════════════════════

    /** 加载状态机的状态码，线程安全 */
    public final AtomicInteger loadState = new AtomicInteger(0);
    /** 为 true 时不再上报请求埋点 */
    public final AtomicBoolean reportSent = new AtomicBoolean(false);
    /** 竞价结果是否已上报（只上报一次） */
    public final AtomicBoolean biddingDone = new AtomicBoolean(false);
    /** 是否已展示 */
    public boolean shown = false;

    // ══════════════════════════════════════════
    //  价格
    // ══════════════════════════════════════════

    /** 原始广告平台报价，加载成功时从 ad.getPrice() 获取 */
    public int price;
    /** 按配置系数加权后的价格 */
    public float bidPrice;
    /** 是否已获得有效报价 */
    public final AtomicBoolean priceSet = new AtomicBoolean(false);

    /** 加载开始时间（elapsedRealtime 毫秒），用于计算 duration */
    public long requestStartTime;
    /** 加载完成（成功或失败）时的时间（elapsedRealtime 毫秒），用于 isValid 判断 */
    public long loadFinishTime;

    // ══════════════════════════════════════════
    //  计数
    // ══════════════════════════════════════════

    /** 计数，由 release / destroy 增减 */
    public final AtomicInteger showCount = new AtomicInteger(0);

    //广告请求ID
    public String requestId;

    /**
     * 创建一个广告位实例。
     * @param adPlatform 广告平台（包含 adType）
     * @param adConfig   广告位配置
     */
    public AdSlot(AdLoader adPlatform, AdSourceConfig adConfig) {
        this.adPlatform = adPlatform;
        this.adConfig = adConfig;
        // Each slot gets its own token from LoadCallbackUtil, which getAdId returns as the request
        // id.
        this.requestId = LoadCallbackUtil.getToken();
    }

    public final <AD extends CommonAd<?>> void onLoadSuccess(ListLoadCallback callback, List<AD> adList) {
        // A null or empty list is turned into failure 10835, so the success path below always has
        // at least one ad.
        if (adList == null || adList.isEmpty()) {
            onLoadFail(callback,10835,"未加载到广告");
            return;
        }
        // Only the first ad's price is read. A price of zero or less leaves price, bidPrice and
        // priceSet unchanged, so isExpired keeps returning false for an unpriced result.
        int cpm = adList.get(0).getPrice();
        //更新广告报价
        if (cpm > 0) {
            this.price = cpm;
            // Scales the raw price by the config ratio; for example, price 200 with ratio 1.5
            // gives bidPrice 300.0, and without a config bidPrice equals price.
            this.bidPrice = (adConfig!=null)?(this.price*adConfig.ratio):this.price;
            priceSet.set(true);
        }

        //更改加载状态为：已加载
        loadState.set(LOAD_STATE_SUCCESS);
        // This finish time feeds both the tracked duration and the two-hour age check in isValid.
        this.loadFinishTime = SystemClock.elapsedRealtime();
        AdLogger.logLoadResult(adPlatform,adConfig,this, "广告加载成功。");


        //请求日志埋点
        if (!reportSent.get()) {
            //1：成功
            TrackEvent2.ReportBuilder builder = TrackEvent2.builder("req");
            // Code 1 marks success, and duration is the elapsed-realtime gap in milliseconds since
            // load recorded requestStartTime.
            builder.request = adPlatform;
            builder.adResult = this;
            builder.duration = loadFinishTime - requestStartTime;
            builder.code = 1;
            new TrackEvent2(builder);
        }
        //在工作线程回调加载成功
        if (callback != null) {
            // The callback goes through ThreadUtils.runInGlobalWorkThread instead of being called
            // inline. A null callback skips notification, although state and tracking were still
            // updated.
            ThreadUtils.runInGlobalWorkThread(() -> reportLoadSuccess(callback));
        }
    }
    // ════════════════════════════════════════════════
    //  核心加载流程
    // ════════════════════════════════════════════════

    /**
     * 加载广告主入口。
     *
     * @param context  上下文
     * @param listener 加载回调，可为 null
     */
    public final void load(Context context,  ListLoadCallback listener) {
        // The start time is taken before the source lookup, so a missing source still reports a
        // duration through onLoadFail.
        this.requestStartTime = SystemClock.elapsedRealtime();
        //按平台 ID 查找广告源
        AdPlatformRegistry manager = AdPlatformRegistry.SingletonHolder.INSTANCE;
        // adConfig is dereferenced without a check here, unlike in the result methods. An
        // unregistered platformId and an entry whose adSource is null both end in failure 10832.
        AdSourceInitializer entry = manager.platforms.get(adConfig.platformId);
        YMAdSource ms = entry == null ? null : entry.adSource;
        if (ms==null){
            onLoadFail(listener,10832,"广告源不存在或初始化异常");
            return;
        }
        String requestAdId=adConfig.adId;
        // The ad id and type are captured now and handed, together with the source and callback,
        // to the AdLoadTask run on the UI thread.
        int adType=adPlatform.adType;
        // 在主线程执行加载任务
        ThreadUtils.runInUIThread(new AdLoadTask(this,context,listener,requestAdId,adType,ms));

    }

    // ════════════════════════════════════════════════
    //  加载结果回调
    // ════════════════════════════════════════════════

    /**
     * 打印加载成功日志，然后通知上层 listener。
     */
    private void reportLoadSuccess(ListLoadCallback listener) {
        if (adConfig != null) {
            Logger.info(null,"广告平台[",adConfig.platformId,"]加载成功adId=", adConfig.adId);
        }
        // Success is delivered as a one-element list holding this slot.
        listener.onResult(Collections.singletonList(this));
    }

    // ━━━━━━━ 加载失败处理 ━━━━━━━━
    public final void onLoadFail(ListLoadCallback callback,int code,String msg) {
        // State 2 (fail) makes isReady and isLoaded return true. isRequesting then returns false,
        // so setLoadListener drops any later listener.
        loadState.set(LOAD_STATE_FAIL);
        loadFinishTime = SystemClock.elapsedRealtime();
        AdLogger.logLoadResult(adPlatform,adConfig, this, "广告加载失败：code=",code,", msg=",msg);
        // Sends the same "req" event as on success, but with the failure code and message instead
        // of code 1.
        if (!reportSent.get()) {
            TrackEvent2.ReportBuilder builder1 = TrackEvent2.builder("req");
            builder1.request = adPlatform;
            builder1.adResult = this;
            builder1.duration = loadFinishTime - requestStartTime;
            builder1.code = code;
            builder1.msg = msg;
            new TrackEvent2(builder1);
        }
        if (callback != null) {
            ThreadUtils.runInGlobalWorkThread(() -> reportLoadFail(code,msg,callback));
        }
    }
    private void reportLoadFail(int code,String msg,ListLoadCallback listener) {
        if (adConfig != null) {
            Logger.info(null,"广告平台[",adConfig.platformId,"]加载失败adId=", adConfig.adId,", code=",code, ", msg=", msg);
        }
        listener.onFailure(code,msg);
    }
    @Override
    public final void reportLoss(AdCandidate winner, int winCode, String winName, int recPrice) {
        // Nothing is reported unless AdSourceParser.isAdCached accepts this slot. biddingDone is
        // then checked and set, so a second call returns early.
        if (!AdSourceParser.isAdCached(this)) return;
        if (biddingDone.get())return;
        biddingDone.set(true);

        CommonAd ad = getAd();
        // A winCode of -1 means this slot won: the ad gets bidWin and the event code is 1. Any
        // other code is a loss passed to bidLoss and recorded as event code 2.
        if (winCode==-1) {
            ad.bidWin(winName, recPrice);
        } else {
            ad.bidLoss(winCode, winName, recPrice);
        }

        TrackEvent2.ReportBuilder builder2 = TrackEvent2.builder("bid");
        builder2.code = winCode != -1 ? 2 : 1;
        builder2.adResult = this;
        builder2.bidCode = winCode;
        // When the caller gives no winner name, it is looked up from the winner candidate.
        builder2.bidPlatform = TextUtils.isEmpty(winName)?AdSourceParser.getPlatformName(winner):winName;
        // An unpriced slot reports the winner's price instead; for example, price 0 against a
        // winner priced 500 reports 500, while a slot priced 300 reports 300.
        builder2.bidPrice = price==0&&winner!=null ? winner.getPrice() : price;
        new TrackEvent2(builder2);
    }


    @Override
    public final int getStatus() {
        // Exposes the counter that release lowers and destroy raises.
        return showCount.get();
    }
    @Override
    public final void show() {
        shown = true;
    }
    @Override
    public final void release() {
        int showTimes = showCount.get();
        // The counter never goes below zero: 0 stays 0, and 3 becomes 2.
        if (showTimes > 0) showCount.set(showTimes - 1);
    }
    @Override
    public final void destroy() {
        int showTimes = showCount.get();
        // A negative count is reset to 1 before the increment, so -2 becomes 2; otherwise 4
        // becomes 5.
        if (showTimes < 0) showTimes = 1;
        showCount.set(showTimes + 1);
    }

    @Override
    public final void setLoadListener(ListenerWrapper<AdCandidate> listener) {
        // Only a slot in the success state (3) accepts a listener. Before success or after
        // failure, the listener is dropped without being called.
        if (!isRequesting())return;

        // A result stored by notifyLoadResult before any listener existed is replayed once and
        // cleared. In that case the listener is not kept as pending.
        if (prepareResult!=null) {
            if (prepareResult.first) {
                listener.onAdReady(this);
            }else{
                int code = prepareResult.second.first;String message = prepareResult.second.second;
                listener.onAdPrepareFail(this,code, message);
            }
            prepareResult=null;
            return;
        }

        // With no stored result, the listener waits here for notifyLoadResult.
        pendingListener=listener;
    }

    public static void notifyLoadResult(AdSlot adSlot,boolean success,int code,String msg) {
        // Each pending listener is notified at most once and then cleared. With no listener set,
        // the result is parked in prepareResult, replacing any earlier parked result.
        ListenerWrapper<AdCandidate> l = adSlot.pendingListener;
        if (l != null) {
            if (success) {
                l.onAdReady(adSlot);
            } else {
                l.onAdPrepareFail(adSlot, code, msg);
            }
            adSlot.pendingListener = null;
        }else{
            adSlot.prepareResult =  new Pair<>(success, new Pair<>(code,msg));
        }
    }

    @Override
    public final void setShowListener(AdInteractionListener listener) {
        // The listener is stored even when no ad exists, because isBidding reads its show status.
        interactionListener = listener;
        CommonAd ad = rewardVideoAd;
        if (ad==null){
            ad = splashAd;
            if (ad==null){
                ad =interstitialAd;
                if (ad==null){
                    ad=feedAd;
                    if (ad==null) {
                        ad=nativeAd;
                        if (ad==null){
                            ad=bannerAd;
                            // If every ad field is null, the listener is kept but attached to no
                            // ad.
                            if (ad==null)return;
                        }
                    }
                }
            }
        }
        ad.setInteractionListener(listener);
    }

    @Override
    public final int getLevel() {
        // Maps sortOrder to a level: below 1 gives 2, 1 or more gives 1, and a missing config
        // gives -1.
        AdSourceConfig sourceConfig = adConfig;
        if (sourceConfig == null) {
            return -1;
        }
        int sortOrder = sourceConfig.sortOrder;
        if (sortOrder < 1) {
            return 2;
        }
        return 1;
    }
    @Override
    public final <T extends CommonAd<?>> T getAd() {
        // Uses the same priority order as setShowListener. The unchecked cast depends on the
        // caller asking for the matching type.
        if (rewardVideoAd != null) return (T) rewardVideoAd;
        if (splashAd != null) return (T) splashAd;
        if (interstitialAd != null) return (T) interstitialAd;
        if (feedAd != null) return (T) feedAd;
        if (nativeAd != null) return (T) nativeAd;
        if (bannerAd != null) return (T) bannerAd;
        return null;
    }
    @Override
    public final AdLoader getAdSpec() {
        return adPlatform;
    }

    /**
     * 判断加载完成后是否已超过 2 小时。
     * @return 未完成加载时为 false；加载完成超过 2 小时为 true
     */
    @Override
    public final boolean isValid() {
        // A finish time below 1 means no load has finished. Otherwise 7200000 ms is two hours, so
        // a load finished three hours ago gives true and one finished an hour ago gives false.
        if (loadFinishTime < 1)return false;
        long loadTimeout=SystemClock.elapsedRealtime()-loadFinishTime;
        return loadTimeout>7200000L;
    }

    @Override
    public final boolean isCanShow() {
        // getAd must be non-null here. The slot must also not be shown or showing and not be past
        // the two-hour limit.
        return !isBidding()&&!isValid()&&getAd().isCanShow();
    }

    @Override
    public final boolean isSupportCache() {
        if (!isRequesting())return false;
        if (isBidding())return false;
        if (isValid())return false;
        CommonAd ia = getAd();
        // Ads that do not implement CacheSupportable are treated as cacheable.
        return (ia instanceof CacheSupportable)?((CacheSupportable) ia).isSupportCache():true;
    }
    @Override
    public final boolean isRequesting() {
        // True only in the success state, not while loading or after failure.
        return loadState.get()==LOAD_STATE_SUCCESS;
    }
    //广告请求 ID
    @Override
    public final String getAdId() {
        return requestId;
    }

    @Override
    public final AdSourceConfig getAdConfig() {
        return adConfig;
    }
    @Override
    public final boolean isBidding() {
        // The slot counts as shown either through the show() flag or through a non-zero
        // showStatus. A non-null interactionListener must be an InteractionListenerProxy for the
        // cast to succeed.
        return shown || (interactionListener!=null&&((InteractionListenerProxy)interactionListener).showStatus.get()!=0);
    }
    @Override
    public final boolean isReady() {
        // True only in the fail state.
        return loadState.get()==LOAD_STATE_FAIL;
    }
    @Override
    public final boolean isExpired() {
        // Mirrors priceSet, which only onLoadSuccess sets, and only for a positive price.
        return priceSet.get();
    }
    @Override
    public final boolean isLoaded() {
        // A set reportSent makes the slot count as loaded whatever its state.
        if (reportSent.get())return true;
        int state = loadState.get();
        return state == LOAD_STATE_SUCCESS || state == LOAD_STATE_FAIL;
    }
    @Override
    public final int getPrice() {
        return price;
    }
    @Override
    public final long getLoadTime() {
        return loadFinishTime;
    }
    @Override
    public final float getScore() {
        // The score is the ratio-weighted bidPrice, not the raw price.
        return bidPrice;
    }
}
