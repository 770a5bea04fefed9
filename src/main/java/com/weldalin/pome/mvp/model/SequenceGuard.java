/*
 * Every advance, acknowledge or reset bumps sequence, so a number handed out earlier stops passing
 * isCurrent; isCurrent also fails whenever accounExists is false. pendingId remembers one current
 * sequence marked by markPending while active.
 */
package com.weldalin.pome.mvp.model;

/**
 * 序号守卫：推进或重置时递增序号,使旧序号失效
 */
public final class SequenceGuard {

    public long sequence = 0L;
    public Long pendingId = null;
    public boolean active = false;

    public final boolean isCurrent(long seq, boolean accounExists) {
        return accounExists && seq == sequence;
    }

    public final long advance(boolean accounExists) {
        active = accounExists;
        if (accounExists) {
            pendingId = null;
        }
        return ++sequence;
    }

    // 两个条件都成立且存在 pending 时清除它
    public final boolean clearPending(boolean preAllow, boolean accounExists) {
        if (!preAllow) return false;
        if (!accounExists) return false;
        if (pendingId == null) return false;

        pendingId = null;
        return true;
    }

    // 序号有效且处于激活状态时记下 pending
    public final boolean markPending(long seq, boolean accounExists) {
        if (!isCurrent(seq, accounExists)) return false;
        if (!active) return false;

        pendingId = seq;
        return true;
    }

    // 序号有效时重置
    public final boolean acknowledge(long seq, boolean accounExists) {
        // Resetting makes the acknowledged number itself stale, e.g. with sequence 3,
        // acknowledge(3, true) moves it to 4 and a second acknowledge(3, true) returns false.
        if (!isCurrent(seq, accounExists)) return false;

        reset();
        return true;
    }

    // 递增 sequence 并清除 pending,使之前的序号全部失效
    public final void reset() {
        sequence++;
        pendingId = null;
    }
}
