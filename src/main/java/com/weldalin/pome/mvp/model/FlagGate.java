package com.weldalin.pome.mvp.model;

/**
 * 两个状态:
 * - ready: 可以请求
 * - pending: 请求进行中
 *
 * - tryAcquire: ready && !pending → ready=false, pending=true
 * - consumePending: 有 pending 时恢复 ready,并清除 pending
 */
public final class FlagGate {

    /**
     * Starts ready with nothing pending, so the first tryAcquire succeeds.
     */
    public boolean ready = true;
    public boolean pending = false;

    public final void markReady() {
        ready = true;
    }

    // 标记正在请求
    public final boolean tryAcquire() {
        // Succeeds only once until consumePending or markReady runs again.
        if (ready && !pending) {
            ready = false;
            pending = true;
            return true;
        }
        return false;
    }
    /**
     * Writes pending directly, skipping the ready check in tryAcquire.
     */
    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Sets ready again only if something was pending; pending is always cleared.
     */
    public final boolean consumePending() {
        boolean hasPending = pending;
        if (hasPending) {
            ready = true;
        }
        pending = false;
        return hasPending;
    }
}
