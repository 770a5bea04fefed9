/*
 * A PausableCountdown that only passes its total duration to the parent.
 */
package com.obverex.utils;

// 支持暂停/恢复的倒计时工具类
public final class LongCountdown extends PausableCountdown {

    public LongCountdown(long millisInFuture) {
        super(millisInFuture);
    }
}
