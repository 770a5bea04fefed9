/*
 * Wraps Android's CountDownTimer, which cannot pause, so that a countdown can stop and continue.
 * The caller builds the timer with createTimer and then calls start. pause cancels the timer and
 * saves remainingMillis, and resume builds a fresh CountDownTimer for the saved time. Both timer
 * variants update remainingMillis on each tick and forward ticks and the finish to the listener,
 * but skip both while paused.
 */
package com.qualavan;

import android.os.CountDownTimer;

public class PausableCountDownTimer {
   public final long interval;
   /**
    * Updated on each tick, so it holds the time left at the last tick, not an exact current value.
    */
   public long remainingMillis;
   public boolean paused = false;
   /**
    * Saved by pause; zero means there is nothing to resume.
    */
   public long pausedRemaining = 0L;
   public CountDownTimer timer;
   public TickListener listener;
   /**
    * Cancels the running timer and clears the pause state, but leaves remainingMillis and the
    * timer reference as they are, so start() can still restart the old timer.
    */
   public void reset(){
       if(this.timer!=null) this.timer.cancel();
       this.paused =false;
       this.pausedRemaining =0;
   }

   public PausableCountDownTimer(long windowMs, long interval) {
        this.remainingMillis = windowMs; // 倒计时总时长（毫秒）
        this.interval = interval; // 每次回调的间隔（毫秒）
    }

   public void setListener(TickListener listener){this.listener =listener;}
   /**
    * Unlike reset, this drops the timer reference, so start does nothing until createTimer is
    * called again.
    */
   public void cancel(){
        if(timer!=null) {
            timer.cancel();
            timer =null;
        }
       paused = false;
       pausedRemaining = 0L;
   }


   public void createTimer() {
        // Builds the timer from the current remainingMillis without starting it. start() must be
        // called to begin counting.
        timer = new CountDownTimer(remainingMillis, interval) {
            @Override
            public void onFinish() {
                // Callbacks are ignored while paused so they cannot overwrite the saved remaining
                // time.
                if (!paused) {
                    remainingMillis = 0L;
                    if(listener!=null) listener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused) {
                    remainingMillis = millisUntilFinished;
                    if(listener !=null) listener.onTick(remainingMillis);
                }
            }
        };
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (timer != null && !paused) {
            paused = true;
            // Example: with a 30000 ms window and 1000 ms ticks, pausing after the tick at 17000
            // ms saves 17000 ms.
            pausedRemaining = remainingMillis;
            timer.cancel();
        }
    }

    // 恢复运行
    public void resume() {
        // Needs an earlier pause with time left; called when not paused, or after reset or cancel,
        // it does nothing.
        if (paused && pausedRemaining > 0) {
            paused = false;
            remainingMillis = pausedRemaining;
            // A new CountDownTimer is needed because a cancelled one started again would count
            // from its full original duration.
            timer =new CountDownTimer(remainingMillis, interval) {
                @Override
                public void onFinish() {
                    if(!paused){
                        remainingMillis = 0L;
                        if(listener!=null) listener.onFinish();
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused) {
                        remainingMillis = millisUntilFinished;
                        if (listener != null) listener.onTick(remainingMillis);

                    }
                }
            };
            timer.start();
        }
    }

    public void start(){
        // Starts the current timer from the duration it was built with; without createTimer there
        // is nothing to start.
        if(timer!=null) {
            paused = false;
            timer.start();
        }
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }
}
