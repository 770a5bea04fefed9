/*
 * Decides when a video has buffered enough to play and reports the outcome to an AdPlayerListener.
 * The first of success or failure (state 1) or timeout (state 2) to reach advanceState wins, and
 * the dispatch methods check state before calling back. A Timer started by the constructor fires
 * the timeout, while onPrepared posts success to the main thread. All callback access holds lock,
 * and success and errors clear callback so it fires no more.
 */
package com.rennedex.ad.view;

import android.media.MediaPlayer;

import com.rennedex.activity.LogMessageBuilder;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;

import java.util.Timer;
import java.util.TimerTask;

public class CacheStateHelper {
    public AdPlayerListener callback;
    // [0]: player prepared, [1]: success already dispatched
    public boolean[] flags = new boolean[2];
    /**
     * Slot 0 holds the buffered percent read by onPrepared; a value of 100 passes whatever the
     * threshold.
     */
    public int[] percent = new int[1];
    public boolean[] autoPlay = new boolean[]{false};
    public volatile boolean finished = false;
    public final Object lock = new Object();
    // 0 = pending, 1 = resolved, 2 = timed out; only the first transition sticks
    public volatile int state = 0;
    /**
     * Buffered milliseconds needed before success; zero or less means being prepared is enough.
     */
    public final long threshold;
    public final long startTime;

    public static void dispatchSuccess(CacheStateHelper cacheStateHelper, MediaPlayer mediaPlayer, boolean autoPlay) {
        cacheStateHelper.advanceState(1);
        // This is also true when fail took state 1 first, but fail has already cleared callback
        // then, so nothing is reported.
        if (cacheStateHelper.state == 1) {
            synchronized (cacheStateHelper.lock) {
                if (cacheStateHelper.callback != null) {
                    try {
                        cacheStateHelper.callback.onSuccess(mediaPlayer, autoPlay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after the first success so any later dispatch on this helper reports
                    // nothing.
                    cacheStateHelper.callback = null;
                }
            }
        }
    }

    public void dispatchTimeout() {
        // This takes state 2 like the timer, so a timeout reported here blocks a later success, and
        // a prior success or failure blocks this timeout.
        advanceState(2);
        if (this.state == 2) {
            synchronized (this.lock) {
                if (this.callback != null) {
                    // Here the callback stays set and no error is posted, unlike the timer path,
                    // so a later fail still reaches onPrepareError.
                    this.callback.onTimeout();
                }
            }
        }
    }

    /**
     * Checks no state, so it reports whenever the callback is still set, then clears it.
     */
    public final void dispatchPrepareError(int code, String msg) {
        synchronized (this.lock) {
            if (this.callback != null) {
                this.callback.onPrepareError(code, msg);
                this.callback = null;
            }
        }
    }

    public final void onPrepared(MediaPlayer mp) {
        if (!this.flags[1]) {
            boolean prepared = this.flags[0];
            final int cachedPercent = this.percent[0];
            long threshold = this.threshold;
            // Example: 40 percent of a 10000 ms video gives 4000 ms, which passes a 3000 ms
            // threshold; a null player or a non-positive threshold passes at once.
            if (prepared && (threshold <= 0 || mp == null || ((long) ((cachedPercent * mp.getDuration()) / 100)) >= threshold || cachedPercent == 100)) {
                // Set before posting so that repeated calls schedule success only once.
                this.flags[1] = true;
                SdkHandler.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        LogUtil.dev("NotifyCacheStateHelper", LogMessageBuilder.create("cache video success:").append(System.currentTimeMillis() - CacheStateHelper.this.startTime).toString());
                        dispatchSuccess(CacheStateHelper.this, mp, CacheStateHelper.this.autoPlay[0]);
                    }
                });
            }
        }
    }

    public final void advanceState(int newState) {
        synchronized (this.lock) {
            // Only the pending state can change, so the first caller wins.
            if (this.state == 0) {
                this.state = newState;
            }
        }
    }

    public CacheStateHelper(long thresholdTime, long timeOut) {
        this.threshold = thresholdTime;
        this.startTime = System.currentTimeMillis();
        try {
            Timer timer = new Timer();
            if (timeOut <= 0) {
                // A non-positive timeout falls back to 5000 ms.
                timeOut = 5000;
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    cancel();
                    CacheStateHelper.this.advanceState(2);
                    if (CacheStateHelper.this.state == 2) {
                        synchronized (CacheStateHelper.this.lock) {
                            if (CacheStateHelper.this.callback != null) {
                                CacheStateHelper.this.callback.onTimeout();
                            }
                        }
                        // After the timeout is reported, this posted error clears the callback
                        // once it runs, so a later fail on this helper reports nothing.
                        SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                super.safeRun();
                                CacheStateHelper.this.dispatchPrepareError(1, "download video timeout15");
                            }
                        });
                    }
                }
            }, timeOut);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void fail(int code, String errorMsg) {
        // Failure takes state 1 like success. A success has already cleared the callback, so it
        // reports nothing then; after a timeout it reports the error, as the timer does.
        advanceState(1);
        dispatchPrepareError(code, errorMsg);
    }
}
