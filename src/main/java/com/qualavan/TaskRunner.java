/*
 * Static helpers that run ScheduledTask objects through a shared dispatcher. A task can run at
 * once on the calling thread, after a delay on a lazily created background Handler, repeatedly
 * with the timing handed to the dispatcher, or on the main thread. Both handlers are shared
 * statics, and cancel removes a task's stored runnable from each of them. Delayed runnables check
 * the cancelled flag when they fire, so a task cancelled before then is dropped.
 */
package com.qualavan;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Future;

public abstract class TaskRunner {

    /**
     * Receives every run, repeat and cancel event, so replacing it changes how all tasks execute.
     */
    public static EventListener dispatcher = new DefaultTaskDispatcher();
    public static Handler mainHandler;
    public static Handler backgroundHandler;


    /**
     * Runs the task now through the dispatcher, since a zero delay skips the handler.
     */
    public static ScheduledTask execute(ScheduledTask task) {

         return schedule(task, 0L);
    }

    /**
     * A delay above zero posts to a background handler on ThreadLooperProvider.looper; zero or
     * negative hands the task straight to the dispatcher on the calling thread. Any Throwable is
     * swallowed and the task is still returned.
     */
    public static ScheduledTask schedule(final ScheduledTask task, long delay) {
        try {
            if (delay > 0L) {
                // ThreadLooperProvider.looper must be set before the first delayed call, because
                // the handler is built on it once and then reused.
                if (backgroundHandler == null) {
                    backgroundHandler = new Handler(ThreadLooperProvider.looper);
                }

                final Runnable finalRunnable = new Runnable() {

                    @Override
                    public void run() {
                        if (!task.isCancelled()) {
                            getDispatcher().onFinish(task);
                        }
                    }
                };
                // Storing the runnable lets cancel remove it from the handler before it fires.
                task.runnable = finalRunnable;
                backgroundHandler.postDelayed(finalRunnable, delay);
            } else {
                 dispatcher.onFinish(task);
            }
        } catch (Throwable e) {
        }

        return task;
    }

    /**
     * Only passes the task and both delays to the dispatcher's onProgress. No handler is used
     * here, so the timing and cancellation of repeats depend on the dispatcher.
     */
    public static ScheduledTask scheduleRepeat(ScheduledTask task, long initialDelay, long intervalDelay) {
        dispatcher.onProgress(task, initialDelay, intervalDelay);
        return task;
    }

    public static EventListener getDispatcher() {

        return dispatcher;
    }

    /**
     * Runs the task synchronously when already on the main looper, and otherwise posts it. Unlike
     * the delayed paths, it does not check isCancelled.
     */
    public static void runOnMain(final MainThreadTask task) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            task.onComplete(null);
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                     task.onComplete(null);
                }
            });
        }
    }
    
    /**
     * Posts to the main handler after delayMs and skips the call if the task was cancelled by
     * then.
     */
    public static void runOnMainDelayed(final MainThreadTask task, long delayMs) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        
        final Runnable finalRunnable = new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    task.onComplete(null);
                }
            }
        };
        task.runnable = finalRunnable;
        mainHandler.postDelayed(finalRunnable, delayMs);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    public static abstract class ScheduledTask {
        public Future future;
        public boolean cancelled;
        public Exception error;
        public Runnable runnable;

        public abstract void onComplete(Exception e);

        public abstract void onTimeout();

        /**
         * @return True if the task was cancelled.
         */
        public final boolean isCancelled() {
            return cancelled;
        }

        /**
         * Sets the flag that the delayed runnables check, interrupts a running future, removes the
         * runnable from both handlers, and then sends event 1 to the dispatcher.
         */
        public void cancel() {
            cancelled = true;
            try {
                if (future != null) {
                    future.cancel(true);
                }
            } catch (Exception e) {
                Log.w("TaskHelper", e.toString());
            }

            if (runnable != null) {
                 if (getMainHandler() != null) {
                    getMainHandler().removeCallbacks(runnable);
                }
                if (getBackgroundHandler() != null) {
                    getBackgroundHandler().removeCallbacks(runnable);
                }
               
                runnable = null;
            }

            getDispatcher().onEvent(1, this);
        }

        /**
         * Subclasses may override this to ask for a retry; by default there is none.
         */
        public boolean shouldRetry() {
            return false;

        }

    }

    /**
     * Main-thread tasks need only onComplete, since timeouts are ignored.
     */
    public static abstract class MainThreadTask extends ScheduledTask {

        @Override
        public void onTimeout() {
        }

    }
}
