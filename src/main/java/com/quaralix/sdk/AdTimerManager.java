package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide shared 30-second tick: one Timer or alarm drives every registered listener with
 * value 1.
 */
public final class AdTimerManager {
    public static AtomicBoolean started;
    public static Timer timer;

    public static AlarmScheduler alarmChecker;

    public static CopyOnWriteArraySet<SuccessCallback<Integer>> listeners;

    /**
     * Removing the last listener shuts the whole manager down, clearing the started flag.
     */
    public static void removeListener(SuccessCallback<Integer> callback) {
        if (callback != null && listeners != null) {
            listeners.remove(callback);
            // 如果没有听,停止定时器
            if (listeners.isEmpty()) AdTimerManager.stop();
        }
    }

    /**
     * Runs on the Timer thread or alarm callback; the copy-on-write set allows listeners to be
     * removed while iterating.
     */
    public static void notifyListeners() {
        // Notify listeners
        CopyOnWriteArraySet<SuccessCallback<Integer>> localListeners = listeners;
        if (localListeners != null) {
            for (SuccessCallback<Integer> callback : localListeners) {
                if (callback != null) callback.onSuccess(1);
            }
        }
    }

    /**
     * Start the timer manager.
     * If it is already started, only the callback is registered.
     *
     * @param context      Context
     * @param callback     SuccessCallback
     */
    public static void start(Context context, SuccessCallback<Integer> callback) {
        // Initialize the started flag
        if (started == null) started = new AtomicBoolean(false);
        // 当前已经开始计时的情况下，更新当前回调函数
        if (started.get()) {
            if (callback != null) {
                if (listeners == null)
                    // Initialize the listeners set if necessary
                    listeners = new CopyOnWriteArraySet<>();
                // If a callback is provided, add it to the listeners set
                listeners.add(callback);
            }
            // Return if the timer is already started
            return;
        }
        // Check if the context is null
        Context ctx = ContextUtil.getContext(context);
        // If the context is null, stop the timer and return
        if (ctx == null) {
            stop();
            return;
        }
        // Set the started flag to true
        started.set(true);
        // If a callback is provided, add it to the listeners set
        if (callback != null) {
            // If the listeners set is null, initialize it
            if (listeners == null)
                listeners = new CopyOnWriteArraySet<>();
            listeners.add(callback);
        }
        // Start the timer based on the target SDK version
        if (ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // If the timer is already started, cancel it
            if (timer != null) {
                // Cancel the timer
                timer.cancel();
                timer = null;
            }
            // Notify listeners every 30 seconds after a 3 second delay
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notifyListeners();
                }
            }, 3000, 30000);
        } else {
            // Cancel the existing alarm, or create the alarm checker
            if (alarmChecker != null) {
                // Cancel the alarm checker
                alarmChecker.cancelAlarm(10);
            } else {
                // The alarm action is derived from the package name so it is unique per app.
                alarmChecker = new AlarmScheduler(ctx, ctx.getPackageName() + ".common.action.alarm.checker");
            }
            // 每30秒检查
            alarmChecker.scheduleAlarm(10, 3000, 30000, new AlarmScheduler.AlarmListener() {
                @Override
                public void onAlarm() {
                    notifyListeners();
                }
            });
        }
    }

    /**
     * Stop the timer manager.
     */
    public static void stop() {
        // Cancel the alarm checker
        if (alarmChecker != null) {
            alarmChecker.cancelAlarm(10);
            alarmChecker = null;
        }
        // Cancel the timer
        if (timer != null) {
            // Cancel the timer task
            timer.cancel();
            timer = null;
        }
        // Clear the listeners set
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        // Set the started flag to false
        if (started != null) {
            started.set(false);
            // Nulled so the next start creates a fresh flag.
            started = null;
        }
    }
}
