/*
 * Tracks at most one request at a time through a set of public flags: start issues a new id only
 * when none is active, while lock, markConfirmed and finish act only on the matching id, and
 * finish clears everything for the next start.
 */
package com.weldalin.pome.mvp.model;

/**
 * 请求跟踪器
 *
 * 同一时间只跟踪一个活动请求,并记录其请求、确认与锁定状态。
 */
public final class RequestTracker {

    public long counter = 0L;
    public Long activeId = null;
    public boolean requested = false;
    public boolean confirmed = false;
    public boolean locked = false;

    //返回新 ID,或 null（当已有活动请求时）
    public final Long start() {
        if (activeId != null) return null;
        // Ids start at 1 and grow with each start, so an id from a finished request does not match
        // a later one.
        activeId = Long.valueOf(++counter);
        requested = false;
        confirmed = false;
        locked = false;
        return activeId;
    }

    // 尚未请求且未确认时锁定
    public final boolean lock(long id) {
        if (activeId == null || activeId != id) return false;
        if (requested || confirmed) return false;
        locked = true;
        return true;
    }

    // 结束指定请求并清空状态
    public final boolean finish(long id) {
        if (activeId == null || activeId != id) return false;
        activeId = null;
        requested = false;
        confirmed = false;
        locked = false;
        return true;
    }

    // 获取当前活跃请求 ID
    public final Long getActiveId() {
        return activeId;
    }

    // 标记已请求,未被锁定时返回 true
    public final boolean markRequested() {
        // Takes no id and acts on whichever request is active; requested stays set even when a
        // lock makes it return false.
        if (activeId == null) return false;
        requested = true;
        return !locked;
    }

    // 标记请求已确认
    public final boolean markConfirmed(long id) {
        if (activeId == null || activeId != id || confirmed) return false;
        confirmed = true;
        return true;
    }

    // 已请求但尚未确认
    public final boolean isPendingAck(long id) {
        return activeId != null && activeId == id && requested && !confirmed;
    }
}
