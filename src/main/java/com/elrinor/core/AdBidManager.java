/*
 * Runs an auction across a list of ad requests and picks the highest price. Each request's load is
 * started with its own one-shot callback. Successful prices go into a shared concurrent map keyed
 * by position in the list. A latch sized to the list lets the caller wait until every request has
 * reported or the timeout passes. After the wait, a stop flag blocks further price writes, the top
 * recorded price wins, and every other request is cancelled. The async entry point runs the same
 * auction on a shared single-thread executor and passes the result to a listener.
 */
package com.elrinor.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.telrarix.ad.sdk.utils.LogUtils;

/**
 * 通用竞价管理器
 * <p>
 * 用于在多个广告渠道之间，根据返回的“出价(Price)”选出最高价的广告源，
 * 并支持超时控制：超时后不再记录新的出价，取消最高价之外的请求，并使用当前已获取的最优结果。
 */
public final class AdBidManager {

    /**
     * Shared by every instance and never shut down here. Each queued auction blocks this one
     * thread for up to its timeout, so async auctions run strictly one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final String tag = "MGSDK " + AdBidManager.class.getSimpleName();

    /**
     * 竞价请求结果回调接口
     * 异步请求结束后回调一个 BidResult（index 为 -1 表示无效结果）
     */
    public interface MaxPriceListener {
        /**
         * Called on the executor thread that ran the auction, not on the thread that queued it.
         */
        void onResult(BidResult bidResult);
    }

    /**
     * 竞价请求回调
     * <p>
     * 广告渠道在回调中返回最终竞价结果或错误信息。
     */
    public interface AdBidCallback {
        /**
         * 竞价成功返回
         *
         * @param price 出价（数值越大优先级越高）
         */
        void onSuccess(double price);

        /**
         * 竞价失败或异常返回
         *
         * @param e 异常信息
         */
        void onError(Throwable e);
    }

    /**
     * 竞价请求接口
     * <p>
     * 每个 AdRequest 表示一个广告渠道或一次竞价请求。
     * <p>
     * 实现需要在合适的时机触发 AdBidCallback：
     * - 调用 onSuccess(price) 返回出价
     * - 调用 onError(throwable) 返回错误
     */
    public interface AdRequest {
        /**
         * 发起一次竞价请求
         *
         * @param callback 竞价回调
         */
        void load(AdBidCallback callback);

        /**
         * 取消请求（竞价结束后，对最高价之外的请求调用）
         * <p>
         * 默认空实现，子类可根据需要覆盖以释放资源/取消网络请求
         */
        default void cancel() {
            // 默认空实现
        }
    }

    /**
     * 竞价结果承载体
     * <p>
     * 包含是否有最高出价、成功出价的下标集合、以及其他扩展信息。
     */
    public static class BidResult {
        // 最大出价的广告索引（相对于传入的 requests 列表），-1 表示无有效结果
        public int index;

        // 最近一次请求成功，成功的下标index
        public Set<Integer> successIndexSet;

        // 全部请求的 index-出价映射关系
        public Map<Integer, Double> priceMap;

        /**
         * The winning price, or the caller's idx value when the result is invalid.
         */
        public double price;

        /**
         * For invalid results both collections are null; for valid results they are the live map
         * and set the auction wrote into.
         */
        public BidResult(int index, double price, Map<Integer, Double> priceMap, Set<Integer> adnAdvSet) {
            this.index = index;
            this.price = price;
            this.priceMap = priceMap;
            this.successIndexSet = adnAdvSet;
        }

        /**
         * @return 当前竞价结果是否有效（是否有最高出价）
         */
        public boolean isValid() {
            return index >= 0;
        }
    }

    /**
     * 同步请求最高出价（阻塞式，带超时）
     *
     * @param requests 待竞价的请求列表
     * @param timeout  超时时长
     * @param unit     超时单位
     * @param idx      无有效结果时作为 price 返回的值
     * @return 包含最高出价或无效结果的 BidResult
     */
    public  BidResult requestMaxPrice(final List<AdRequest> requests,
                                            final long timeout,
                                            final TimeUnit unit, int idx) {
        // 基础校验，记录成功的下标
        final Set<Integer> adnAdvSet = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        // With nothing to bid on, no load or cancel is called and the result is invalid, carrying
        // idx as its price.
        if (requests == null || requests.isEmpty()) {
            LogUtils.d(tag, "requestMaxPrice:  requests is null");
            return new BidResult( -1, idx, null, null);
        }

        // The latch starts at the list size, so await returns true only once each request has
        // counted down exactly once.
        final int total = requests.size();
        // 用于等待所有回调完成的计数器
        final CountDownLatch latch = new CountDownLatch(total);
        // index -> price（线程安全，因为会有多线程并发写入）
        final ConcurrentHashMap<Integer, Double> loadManager = new ConcurrentHashMap<>();
        // 超时标记，设为 true 后，后续回调会忽略写入
        final AtomicBoolean adLoadManagerStop = new AtomicBoolean(false);

        // 逐个触发竞价请求，并为每个请求绑定独立的回调以保证只被调用一次
        for (int i = 0; i < total; i++) {
            final AdRequest request = requests.get(i);
            final int index = i;
            // Guards this single request so success, error and a thrown load together count down
            // at most once.
            final AtomicBoolean isChecked = new AtomicBoolean(false);
            try {
                // load runs on the calling thread; the callback may fire inside load or later from
                // any thread.
                request.load(new AdBidCallback() {
                    @Override
                    public void onSuccess(double price) {
                        // 保证同一请求必须只触发一次统计（无论成功或失败）
                        if (isChecked.compareAndSet(false, true)) {
                            // 无论是否超时，都记录成功返回的下标
                            adnAdvSet.add(index);
                            // Once the wait has ended without all replies, late prices are no
                            // longer recorded, though their index was still added to the success
                            // set above.
                            if (!adLoadManagerStop.get()) {
                                loadManager.put(index, price);
                            }
                            // Counts down whether or not the price was recorded, so a late success
                            // never blocks anything.
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error records nothing and only releases its slot in the latch.
                        if (isChecked.compareAndSet(false, true)) {
                            latch.countDown();
                        }
                    }
                });
            } catch (Throwable e) {
                // 某个请求在 load 内部直接抛异常也要计数
                if (isChecked.compareAndSet(false, true)) {
                    // If the callback already fired before load threw, the flag is already set and
                    // the request is not counted twice.
                    LogUtils.e(tag, "request load exception, index=" + index + e.getMessage());
                    latch.countDown();
                }
            }
        }

        // 主线程等待，最多 timeout 时长
        boolean awaited;
        try {
            // True only when every request reported within the timeout; false means some are still
            // pending.
            awaited = latch.await(timeout, unit);
        } catch (InterruptedException ignored) {
            // Restores the interrupt status so code further up can still see it.
            Thread.currentThread().interrupt();
            // 中断视作超时处理
            awaited = false;
        }

        // 如果等待未完成（可能是超时或中断），之后返回的出价不再写入
        if (!awaited) {
            adLoadManagerStop.set(true);
        }

        LogUtils.d(tag,"load size =================== " + loadManager.size());
        int maxIndex = -1;
        // Double.MIN_VALUE is the smallest positive double, so only prices above it can win. If
        // every recorded price is 0 or below, maxIndex stays -1 and the result is invalid.
        double maxPrice = Double.MIN_VALUE;

        // 在遍历时读取超时线程已写入的数据，不影响对已有写入的安全读取
        for (ConcurrentHashMap.Entry<Integer, Double> entry : loadManager.entrySet()) {
            int key = entry.getKey();
            double value = entry.getValue();
            // Strictly greater, so on equal prices the entry met first in the map's iteration
            // order keeps the win.
            if (value > maxPrice) {
                maxPrice = value;
                maxIndex = key;
            }
        }
        //取消已经返回的最高价之外的方案
        for (int i = 0; i < requests.size(); i++) {
            // Example: prices {0: 1.5, 2: 3.0} with request 1 failing gives maxIndex 2, so
            // requests 0 and 1 are cancelled.
            if (i == maxIndex) {
                //最高收益不取消
                continue;
            }
            try {
                // Pending requests are cancelled too. When there is no winner, every request in
                // the list is cancelled.
                requests.get(i).cancel();
            } catch (Throwable ignored) {
                // 忽略取消时的异常，不影响主流程
            }
        }
        if (maxIndex < 0) {
            LogUtils.d(tag,"requestMaxPrice:  maxIndex < 0");
            return new BidResult( -1, idx, null, null);
        }
        // The returned map and set are the ones callbacks write into, so a late success can still
        // add its index to successIndexSet after this returns.
        return new BidResult(maxIndex, maxPrice, loadManager, adnAdvSet);
    }

    /**
     * 单线程异步返回
     */
    public  void requestMaxPriceAsync(final List<AdRequest> requests,
                                            final long timeout,
                                            final int idx,
                                            final MaxPriceListener callback) {
        // The timeout is taken as milliseconds.
        executor.execute(() -> requestMaxPriceAndDeliver(requests, timeout, idx, callback));
    }

    public final void requestMaxPriceAndDeliver(final List<AdRequest> requests,
                                                  final long timeout,
                                                  final int idx,
                                                  MaxPriceListener listener) {
        // Blocks the executor thread for up to the timeout while bids arrive.
        BidResult bidResult = requestMaxPrice(requests, timeout, TimeUnit.MILLISECONDS, idx);

        //回调
        if (listener != null) {
            listener.onResult(bidResult);
        }
    }

}
