/*
 * Runs at most one fetch round per instance: start() is ignored until stop() clears the queue and
 * resets the started flag. When the response carries a price, start() copies its value into
 * threshold, then enqueues a PendingFetch holding this fetcher, the slot and the response. The
 * static firstFetchReported flag sends event 14 at most once per process, and only if the queue
 * reports busy right after the add.
 */
package cj.mobile.jt.core.utils;

import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.common.utils.TaskQueue;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdPrice;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求控制器：记录价格阈值并把请求载荷投入 {@link TaskQueue}。
 */
public final class AdFetcher {
    /** 首次 fetch 广告事件去重：进程内仅上报一次。 */
    public static final AtomicBoolean firstFetchReported = new AtomicBoolean(false);
    public static final AtomicBoolean secondFetchReported = new AtomicBoolean(false);
    public static volatile float cachedRatioA = Float.NaN;
    public static volatile float cachedRatioB = Float.NaN;
    public static volatile float cachedRatioC = Float.NaN;

    public volatile boolean busy;

    /**
     * 启动本轮请求：已启动时忽略，否则记录价格阈值并把请求入队。
     *
     * @param response 广告数据
     * @param slot     请求位
     */
    public void start(AdData response, FetchSlot slot) {
        if (started) return;
        started = true;
        if (response != null) {
            AdPrice price = response.price;
            if (price != null) {
                threshold = price.value;
            }
        }
        queue.add(new PendingFetch(this, slot, response));
        if (queue.busy && firstFetchReported.compareAndSet(false, true)) {
            // 上报首次 fetch 广告事件（eventId=14）
            AdReporter.report(response != null ? response.id : null, 14);
        }
    }

    /**
     * 停止：清空队列并复位启动标志。
     */
    public void stop() {
        if (!started) return;
        queue.clear();
        started = false;
    }

    public volatile boolean started;

    public final TaskQueue queue = new TaskQueue();

    /**
     * The default equals Integer.MAX_VALUE as a double, and it stays in place when the response or
     * its price is null.
     */
    public double threshold = 2.147483647E9;
}
