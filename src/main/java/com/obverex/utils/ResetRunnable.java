/*
 * A Runnable that stores a PausableCountdown and a duration in milliseconds; its run method does
 * nothing.
 */
package com.obverex.utils;

// 持有倒计时实例和时长的Runnable
public final class ResetRunnable implements Runnable {
        final PausableCountdown countdown;
        final long millis;

        public ResetRunnable(PausableCountdown countdown, long millis) {
            this.countdown = countdown;
            this.millis = millis;
        }

        @Override
        public void run() {
        }
    }
