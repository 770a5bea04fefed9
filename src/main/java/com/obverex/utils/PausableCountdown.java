/*
 * Wraps an Android CountDownTimer so a countdown can be paused and continued: pause cancels the
 * timer but keeps remainingMillis, and start builds a new timer from that remainder.
 * remainingMillis changes only on each one-second tick, so a resumed countdown continues from the
 * last tick, not from the exact moment of the pause. The finish listener is called through a
 * main-thread Handler.
 */
package com.obverex.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

// 支持暂停/恢复的倒计时工具类
public class PausableCountdown {
    private long initialMillis;      // 初始设置的总时间
    public long remainingMillis;    // 当前剩余时间
    private long intervalMillis;     // 计时间隔
    private CountDownTimer timer;    // 内置计时器
    public boolean isRunning = false; // 是否正在运行

    public boolean isPaused = false;  // 是否处于暂停状态
    public Handler handler;         // 用于在主线程通知进度

    // 回调接口：倒计时结束
    public interface OnFinishListener {
        void onFinish3();
    }

    public OnFinishListener listener;


    /**
     * 构造函数
     *
     * @param millisInFuture 倒计时总时长（单位：毫秒）
     */
    public PausableCountdown(long millisInFuture) {
        this.initialMillis = millisInFuture;
        this.remainingMillis = millisInFuture;
        this.intervalMillis = 1000; // 默认间隔1秒
        this.handler = new Handler(Looper.getMainLooper()); // 主线程Handler
    }

    public final void start() {
        // Calling start while paused resumes the countdown, and calling it while already running
        // is ignored. A 10000 ms countdown paused after its 4000 ms tick restarts here with 6000
        // ms.
        if (isRunning && !isPaused) return; // 已在运行则直接返回

        stop(); // 先停止可能存在的计时器实例
        timer = new CountDownTimer(remainingMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused) {
                    remainingMillis = millisUntilFinished;
                    handler.post(() -> {
                    });
                }
            }

            @Override
            public void onFinish() {
                if (!isPaused) {
                    isRunning = false;
                    remainingMillis = 0;

                    handler.post(() -> {
                        if (listener != null) {
                            listener.onFinish3(); // 通知结束（主线程）
                        }
                    });
                }
            }
        };

        isRunning = true;
        isPaused = false;
        timer.start();
        notifyProgress(initialMillis);
    }

    private void notifyProgress(long remaining) {
        handler.post(() -> {
        });
    }

    /**
     * 暂停倒计时
     */
    public final void pause() {
        if (!isRunning || isPaused) return; // 未运行或已暂停则返回
        isPaused = true;
        if (timer != null) {
            timer.cancel(); // 停止计时器
        }
        handler.post(() -> {
        });
    }


    /**
     * 停止并重置计时器
     */
    public final void stop() {
        // Clears both flags but leaves remainingMillis as it is, so a later start continues from
        // the remaining time rather than the initial total.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = false;
        isPaused = false;
    }

}
