package com.weldalin.pome.chat.main.ui.fragment;

/**
 * 带全局节流与防抖的串行门。
 *
 * <p>同一时间只允许一个操作进入临界区；在途期间重复触发会被合并为一次待执行。
 * 同时用 {@link #minIntervalMillis} 限制两次成功动作之间的最小间隔（全局节流），
 * 短时间多次触发只会命中一次。</p>
 *
 * <p>成功与失败语义：
 * <ul>
 *     <li>{@link #complete(boolean, long)} 成功时写入 {@link #lastAcquiredMillis}，
 *         节流窗口内的后续触发被跳过。</li>
 *     <li>失败时不写时间戳，待执行标记将触发一次重试；多次失败不会退避，
 *         等同每次都可重试。</li>
 * </ul>
 * </p>
 */
public final class ThrottledGate {

    public final long minIntervalMillis;

    public boolean inFlight;
    public boolean pendingRetry;
    public long lastAcquiredMillis;

    public ThrottledGate(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    /**
     * 尝试进入临界区。
     *
     * @param now       当前时间（毫秒）
     * @param isForced  在途期间强制触发会排队为一次待执行；普通触发保留已有的待执行标记
     * @return true 表示获得执行权，调用方可开始执行并在结束时回调 {@link #complete}
     */
    public synchronized boolean tryAcquire(long now, boolean isForced) {
        if (inFlight) {
            // A forced trigger during flight is remembered, and a plain trigger never clears a
            // retry that is already queued.
            pendingRetry = pendingRetry || isForced;
            return false;
        }
        // A zero timestamp means no action has succeeded yet, so the first attempt is never
        // throttled. With an interval of 500 and a last success at 1000, attempts up to 1499 are
        // refused and 1500 passes.
        if (lastAcquiredMillis > 0 && now - lastAcquiredMillis < minIntervalMillis) {
            return false;
        }
        inFlight = true;
        return true;
    }

    /**
     * 完成一次执行，释放门并返回是否需要立即重试。
     *
     * @param success 本次动作是否成功；成功会更新节流时间戳
     * @param now     当前时间（毫秒）
     * @return true 表示失败且期间有待执行标记，需要立即重试
     */
    public synchronized boolean complete(boolean success, long now) {
        // The gate always reopens here, even on failure, so every successful tryAcquire must be
        // paired with exactly one complete call.
        inFlight = false;
        if (success) {
            lastAcquiredMillis = now;
        }
        // The retry only fires after a failure. After a success, any queued trigger is dropped,
        // because the new timestamp throttles it anyway.
        boolean retry = !success && pendingRetry;
        pendingRetry = false;
        return retry;
    }
}
