/*
 * Runs a countdown on the main thread that can pause and resume; each tick recomputes the
 * remaining time from the wall clock instead of counting ticks. start posts the ticker, pause adds
 * the time run so far to pausedElapsed and removes pending ticks, and resume starts a new clock
 * segment. The ticker reports the remaining time until it reaches zero, then stops and calls
 * onFinish; subclasses supply onTick and onFinish.
 */
package com.selvavio.deeplink;

import android.os.Handler;
import android.os.Looper;

/**
 * 自定义倒计时器
 * 支持暂停和恢复功能，基于系统时间而不是累加的tick时间来计算剩余时间，避免误差累积
 */
public class CountdownTimer {
    public final long millisInFuture;  // 总倒计时毫秒数
    public final long tickInterval;     // 回调间隔毫秒数
    /**
     * Bound to the main looper, so onTick and onFinish run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean running;
    public long startTime;          // 计时器开始运行的系统时间
    public long pausedElapsed = 0;  // 暂停前累计流逝的时间
    public boolean finished;        // 倒计时是否已完成

    public CountdownTimer(long millisInFuture) {
        this(millisInFuture, 1000);
    }

    public CountdownTimer(long millisInFuture, long tickInterval) {
        this.millisInFuture = millisInFuture;
        this.tickInterval = tickInterval;
    }

    // 回调方法（子类实现）
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Subclasses must override this; the base body throws a NullPointerException when reached.
     */
    public void onFinish() {
        throw null;
    }

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // 计算总流逝时间 = 当前系统时间 - 开始时间 + 暂停累计时间
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - startTime + pausedElapsed;
                long millisUntilFinished = millisInFuture - elapsedTime;

                // Example: with 5000 ms in total, 3000 elapsed before a pause and 2500 since
                // resume, the result is 5000 - 5500 = -500, so the final tick reports 0 rather
                // than a negative value.
                if (millisUntilFinished <= 0) {
                    onTick(0);
                    // cancel clears running so no further tick is posted; finished is set last, so
                    // later start, pause or resume calls return early.
                    cancel();
                    onFinish();
                    finished = true;
                } else {
                    onTick(millisUntilFinished);
                    handler.postDelayed(this, tickInterval);
                }
            }
        }
    };

    // 开始倒计时
    public void start() {
        if (finished) {
            return;
        }

        running = true;
        // startTime is reset but pausedElapsed is not, so calling start again after a pause keeps
        // the time already counted.
        startTime = System.currentTimeMillis();  // 记录开始时间
        handler.post(ticker);
    }

    // 暂停倒计时
    public void pause() {
        if (finished) {
            return;
        }

        if (running) {
            running = false;
            // 记录当前已流逝的时间
            pausedElapsed += System.currentTimeMillis() - startTime;
            handler.removeCallbacks(ticker);
        }
    }

    // 继续倒计时
    public void resume() {
        if (finished) {
            return;
        }

        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();  // 重置开始时间
            // The first tick after a resume waits one interval instead of being posted at once.
            handler.postDelayed(ticker, tickInterval);
        }
    }

    // 取消倒计时
    public void cancel() {
        running = false;
        // cancel also clears finished, so a cancelled timer can be started again.
        finished = false;
        handler.removeCallbacks(ticker);
    }
}
