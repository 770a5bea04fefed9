/*
 * Collects bid prices keyed by supplier id and hands them once to a callback, when either the
 * result count reaches threshold or the timeout set by startTimeout fires, whichever comes first.
 * Both paths go through deliver, which is synchronized and guarded by finished, so the callback
 * runs at most once per instance. sessionId and adUnitId should be set before delivery because
 * they are passed to the callback as they stand then.
 */
package com.selvavio.sa.collector;

import android.os.Handler;
import android.os.Looper;

import com.selvavio.core.CoreConstant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

// 并发结果收集器（线程安全 + 超时保护）
public class BidResultCollector {
    public volatile boolean finished = false;          // 已最终返回标志
    public final AtomicInteger completedCount = new AtomicInteger(0);
    public final ConcurrentHashMap<String, Integer> results = new ConcurrentHashMap<>();
    public final int threshold;                        // 结束阈值（水位线）
    public final ResultCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String sessionId = ""; // 会话ID
    public String adUnitId = ""; // 广告位ID
    public int timeoutMillis = 5000; // 超时时间（毫秒）

    public BidResultCollector(int threshold, ResultCallback callback) {
        this.threshold = threshold;
        this.callback = callback;
    }

    public void addResult(String supplierId, int basePrice) {
        // A repeated supplierId overwrites its price but still increments the count, so one
        // supplier reporting twice counts toward threshold twice.
        results.put(supplierId, basePrice);

        int count = completedCount.incrementAndGet();
        if (count >= threshold) {
            deliver();
        }
    }

    public final synchronized void deliver() {
        if (finished) return; // 防重复触发
        finished = true;

        // The handler belongs to this instance, so this clears the pending timeout; it runs before
        // the post below, so the dispatch is not removed.
        handler.removeCallbacksAndMessages(null); // 撤销超时任务

        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch();
        } else {
            handler.post(this::dispatch); // 保证在主线程回调
        }
    }

    private void dispatch() {
        // The live map is passed, so addResult calls after delivery still write into it.
        callback.onResult(results, sessionId, adUnitId);
    }

    // 启动超时保护
    public void startTimeout() {
        // A TIMEOUT of 0 keeps the 5000 ms default.
        if (CoreConstant.TIMEOUT != 0)
            timeoutMillis = CoreConstant.TIMEOUT;
        handler.postDelayed(this::deliver, timeoutMillis);
    }

    public interface ResultCallback {
        void onResult(Map<String, Integer> results,String sessionId, String adUnitId);
    }
}
