/*
 * Holds one ad load that runs a waterfall group and a bidding group, and compares their best
 * candidates to deliver one result. state starts at STATE_NONE. runCompare moves it to LOADED or
 * FAILED, after which later compares only dispatch the late bidding result and return.
 * cacheResults, runCompare and clearTempCache all read the same two pools and the temporary cache.
 * Reported durations are SystemClock.elapsedRealtime() minus startTime, so startTime must come
 * from that clock.
 */
package com.quaralix.sdk;

import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 竞价
 */
public final class AdLoader4 {
    /**
     * 未处理
     */
    private static final int STATE_NONE = 0;
    /**
     * While state holds this value, cacheResults keeps results in the loader's own cache instead
     * of the global one.
     */
    private static final int STATE_INITIALIZED = 1;
    /**
     * 竞价后的结果失败回调
     */
    private static final int STATE_FAILED = 2;
    /**
     * 竞价后的结果回调
     */
    private static final int STATE_LOADED = 3;

    /**
     * 瀑布流组
     */
    public AdListenerMarker feedPool;
    /**
     * 竞价组
     */
    public AdListenerMarker biddingPool;
    /**
     * Temporary cache for this load. runCompare clears it before its final callback, and
     * clearTempCache clears it once both pools finish.
     */
    public AdSdkConfig cache;
    public final AtomicInteger state = new AtomicInteger(STATE_NONE);
    public long startTime;


    public static AdListenerMarker getFeedPool(AdLoader4 loader) {
        return loader.feedPool;
    }

    /**
     * 结果加载成功后的缓存
     */
    public static void cacheResults(AdLoader4 loader, List<AdCandidate> list) {
        // A null or empty list does nothing. In the initialized state the whole list goes into the
        // loader's cache. Otherwise only non-null entries that support caching go into the global
        // cache.
        if (list != null && !list.isEmpty()) {
            if (loader.state.get() == STATE_INITIALIZED) {
                loader.cache.putAll(list);
                return;
            }
            for (AdCandidate meta : list) {
                //可以被缓存
                if (meta == null || !meta.isSupportCache()) {
                    continue;
                }
                ((AdSdkConfig) CacheManager.getCache()).put(meta);
            }
        }
    }

    /**
     * 在“比价”的时候调用
     *
     * @param trigger  引发“比价”的时机，21表示超时
     * @param bidding  需要上报的数据
     */
    public static void runCompare(AdLoader4 loader, final AdLoader request, int trigger, ListLoadCallback callback, List<AdCandidate> bidding) {
        //已经处理过
        if (loader.state.get() == STATE_LOADED || loader.state.get() == STATE_FAILED) {
            //已经“竞胜”过了
            if (bidding != null && !bidding.isEmpty()) {
                AdResultDispatcher.dispatchResult(bidding.get(0), null, false, true);
            }
            return;
        }
        // A null callback returns without changing state, so a later call can still finish the
        // load.
        if (callback == null) {
            return;
        }
        AdLogger.logLoad(request, "(比价)开始：trigger=" + trigger);
        // Trigger 2 can settle early: once the waterfall best is no longer requesting, a bidding
        // best with an equal or higher score wins at once. Example: bid 120 against waterfall 100
        // delivers the bid. Otherwise the call falls through to the checks below.
        if (trigger == 2) {
            AdListenerMarker pool = loader.biddingPool;
            AdCandidate bidBest = pool == null ? null : ((AdLoadGroup) pool).selectResult(false, false);
            pool = loader.feedPool;
            AdCandidate feedBest = pool == null ? null : ((AdLoadGroup) pool).selectResult(false, true);
            //一但有胜结果，立即放弃其它
            if (feedBest != null && !feedBest.isRequesting()) {
                if (bidBest != null && bidBest.getScore() >= feedBest.getScore()) {
                    AdLogger.logLoadStatus(request, null, bidBest, "(比价)回调：");
                    loader.state.set(STATE_LOADED);
                    AdResultDispatcher.dispatchResult(bidBest, feedBest, true, false);
                    callback.onResult(Collections.singletonList(bidBest));
                    TrackEvent2.ReportBuilder builder = TrackEvent2.builder("load");
                    builder.request = request;
                    builder.adResult = bidBest;
                    builder.duration = SystemClock.elapsedRealtime() - loader.startTime;
                    builder.sucCount = loader.cache != null ? loader.cache.size() : 0;
                    builder.code = 1;
                    new TrackEvent2(builder);
                    return;
                }
            }
        }
        // Outside a timeout, the call waits until each present pool reports ready, and a null pool
        // counts as ready. On timeout, both pools are asked for a result with timeout set to true,
        // whatever their state.
        if (trigger != 21) {
            AdListenerMarker pool;
            pool = loader.feedPool;
            if (pool != null && !((AdLoadGroup) pool).isReady()) {
                AdLogger.logLoadStatus(request, null, null, "(比价)瀑布流尚未结束。");
                return;
            }
            pool = loader.biddingPool;
            if (pool != null && !((AdLoadGroup) pool).isReady()) {
                AdLogger.logLoadStatus(request, null, null, "(比价)竞价组尚未结束。");
                return;
            }
        }
        AdCandidate feedWinner;
        AdCandidate bidWinner;
        AdListenerMarker pool;
        boolean timeout = trigger == 21;
        pool = loader.feedPool;
        feedWinner = pool == null ? null : ((AdLoadGroup) pool).selectResult(timeout, false);
        pool = loader.biddingPool;
        bidWinner = pool == null ? null : ((AdLoadGroup) pool).selectResult(timeout, false);
        AdLogger.logLoadStatus(request, null, feedWinner, "(比价)瀑布流：");
        AdLogger.logLoadStatus(request, null, bidWinner, "(比价)竞价组：");
        //最优结果
        AdCandidate winner;
        // Here bidding wins only with a strictly higher score or when the waterfall has nothing,
        // so ties go to the waterfall, unlike the trigger-2 shortcut. Example: 100 against 100
        // picks the waterfall result.
        if (bidWinner != null && (feedWinner == null || feedWinner.getScore() < bidWinner.getScore())) {
            winner = bidWinner;
        } else {
            winner = feedWinner;
        }

        CacheManager.clearCache(loader.cache);

        TrackEvent2.ReportBuilder builder;
        if (winner != null) {
            AdLogger.logLoadStatus(request, null, winner, "(比价)回调：");
            loader.state.set(STATE_LOADED);
            // The third argument tells the dispatcher whether the bidding candidate is the one
            // that won.
            AdResultDispatcher.dispatchResult(bidWinner, feedWinner, winner.equals(bidWinner), false);
            callback.onResult(Collections.singletonList(winner));
            builder = TrackEvent2.builder("load");
            builder.request = request;
            builder.adResult = winner;
            builder.duration = SystemClock.elapsedRealtime() - loader.startTime;
            builder.sucCount = loader.cache != null ? loader.cache.size() : 0;
            builder.code = 1;
        } else {
            AdLogger.logLoadStatus(request, null, null, "(比价)回调：");//竞价失败之后，会调用这里
            // With no winner from either pool the load fails with 10827. The tracked message says
            // timeout only when trigger was 21.
            loader.state.set(STATE_FAILED);
            callback.onFailure(10827, "未加载到广告");
            builder = TrackEvent2.builder("load");
            builder.request = request;
            builder.duration = SystemClock.elapsedRealtime() - loader.startTime;
            builder.code = 10827;
            builder.msg = trigger == 21 ? "超时" : "未加载到广告";
        }
        new TrackEvent2(builder);
    }

    /**
     * 清除临时缓存。瀑布流组和竞价组都结束的时候才清除
     */
    public static void clearTempCache(AdLoader4 loader, AdLoader request) {
        // Returns early while any present pool's finished flag is still false, so the cache is
        // cleared only after both groups end.
        if ((loader.feedPool != null && !((AdLoadGroup) loader.feedPool).finished.get())
                || (loader.biddingPool != null && !((AdLoadGroup) loader.biddingPool).finished.get())) {
            return;
        }
        AdLogger.logCache(request, loader.cache, "临时缓存：");
        CacheManager.clearCache(loader.cache);
    }
}
