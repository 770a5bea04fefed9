/*
 * Base for a runtime task that watches app foreground/background changes and network connectivity
 * and reports them to a YoDataProxy. start registers the app-state callback and network listener,
 * seeds the connectivity flag and runs onInitHook. When deeplink checking is enabled, start also
 * posts a 3-second timeout that reports failure 921 and stops the task. Going to the background
 * cancels that timeout, and can schedule a DeepLinkCheckTask after a delay supplied by the proxy.
 * stop unregisters both listeners, removes the task from the proxy and runs onDestroyHook, while
 * release defers stop by 10 seconds.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 广告运行时任务基类：集中注册前后台与网络状态监听，进入后台时启动 deeplink 检测，
 * 并通过 {@link YoDataProxy} 通知各状态变化。
 */
public abstract class DeepLinkTask implements Releasable {
    /**
     * Task type 2 skips the deeplink check on entering background.
     */
    public int taskType;
    public YoDataProxy dataProxy;
    /**
     * Created lazily by updateNetworkState. Null means no reading is stored yet, which makes
     * isNetworkConnected query NetworkMonitor.
     */
    public AtomicBoolean networkConnected;
    public DeepLinkCheckTask deepLinkCheckTask;

    /**
     * Wall-clock time at which the most recent deeplink check was started on entering background.
     */
    public final AtomicLong lastDeepLinkTime = new AtomicLong(0);
    // 启动 3 秒后仍未进入后台时，通知 deeplink 失败并停止任务
    public final Runnable deepLinkTimeout = new Runnable() {
        @Override
        public void run() {
            if (DeepLinkTask.this.dataProxy != null) {
                DeepLinkTask.this.dataProxy.notifyDeeplinkFailure(921);
            }
            // stop unregisters both listeners, so later events no longer reach this task.
            DeepLinkTask.this.stop();
        }
    };
    public final AnalyticsRegistry.AppStateCallback appStateListener = new AnalyticsRegistry.AppStateCallback() {
        @Override
        public void onAppBackground() {
            Logger.debug("YoTaskBase：onAppBackground");
            // Cancels the pending 3-second timeout, so failure 921 is not reported once the app
            // has reached background in time.
            ThreadUtils.removeFromUiThread(DeepLinkTask.this.deepLinkTimeout);
            if (DeepLinkTask.this.dataProxy != null) {
                DeepLinkTask.this.dataProxy.notifyAppEnterBackground();
            }
            long deepLinkTime = 0;
            // The check time is read only when taskType is not 2, and with no proxy it is 0, which
            // skips the check. For example, a time of 1500 posts the check task 1500 ms later.
            if (taskType != 2&&(deepLinkTime = (DeepLinkTask.this.dataProxy != null) ? DeepLinkTask.this.dataProxy.getTargetDeepLinkCheckTime():0L) >= 1) {
                DeepLinkTask.this.lastDeepLinkTime.set(System.currentTimeMillis());
                if (DeepLinkTask.this.dataProxy != null) {
                    DeepLinkTask.this.dataProxy.notifyDeeplinkStart();
                }
                Logger.debug("YoTaskBase：进入后台，检测时间deepLinkTime=", deepLinkTime);
                // A single check task is created and then reused across background events.
                if (DeepLinkTask.this.deepLinkCheckTask == null) {
                    DeepLinkTask.this.deepLinkCheckTask = new DeepLinkCheckTask(DeepLinkTask.this);
                }
                ThreadUtils.runInUIThreadDelayed(DeepLinkTask.this.deepLinkCheckTask, deepLinkTime);
            }
            // This hook runs on every background event, whether or not a check was scheduled.
            DeepLinkTask.this.onDeeplinkCheck();
        }

        @Override
        public void onAppForeground() {
            Logger.debug("YoTaskBase：onAppForeground");
            if (DeepLinkTask.this.dataProxy != null) {
                DeepLinkTask.this.dataProxy.notifyAppEnterForeground(0L);
            }
            DeepLinkTask.this.onForegroundHook();
        }
    };
    public final SuccessCallback<Boolean> networkListener = new SuccessCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean connected) {
            DeepLinkTask.this.onNetworkChanged(connected);
        }
    };
    public DeepLinkTask(int taskType,YoDataProxy dataProxy) {
        this.taskType = taskType;
        this.dataProxy = dataProxy;
    }
    public void onStateChanged(boolean foreground) {}
    public void onDeeplinkCheck() {}
    public String getTaskTag() { return "";}
    /**
     * Deeplink timeout handling is disabled for DownloadHandler instances.
     */
    public boolean isDeeplinkEnabled() { return !(this instanceof DownloadHandler); }

    public final void start() {
        Logger.debug("YoTaskBase：startListener");
        AnalyticsRegistry.register(ContextUtil.getContext(), this.appStateListener);

        // Passing null makes updateNetworkState ask isNetworkConnected. Before any reading, that
        // queries NetworkMonitor and stores the result without firing onBackgroundHook.
        this.updateNetworkState(null);
        NetworkMonitor.addNetworkListener(ContextUtil.getContext(), this.networkListener);
        this.onInitHook();
        if (this.isDeeplinkEnabled()) {
            // If background is not reached within 3000 ms, deepLinkTimeout reports failure and
            // stops the task.
            ThreadUtils.runInUIThreadDelayed(this.deepLinkTimeout, 3000);
        }
    }

    public final void stop() {
        if (this.dataProxy != null) {
            this.dataProxy.removeAdRuntimeTask(this);
        }
        AnalyticsRegistry.unregister(this.appStateListener);
        // The listener is removed directly from NetworkMonitor's shared listener set.
        if (this.networkListener != null) {
            CopyOnWriteArraySet<SuccessCallback<Boolean>> listeners = NetworkMonitor.networkListeners;
            if (listeners != null) {
                listeners.remove(this.networkListener);
            }
        }
        onDestroyHook();
    }

    @Override
    public final void release() {
        // stop is delayed 10 seconds, so listeners and hooks keep firing until then.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                DeepLinkTask.this.stop();
            }
        }, 10000);
    }

    public final void updateNetworkState(Boolean state) {
        // A null argument falls back to the stored or queried state; a non-null value overwrites
        // the flag.
        boolean connected = state == null ? isNetworkConnected() : state;
        if (this.networkConnected == null) {
            this.networkConnected = new AtomicBoolean();
        }
        this.networkConnected.set(connected);
    }

    public final void onNetworkChanged(Boolean networkconnected) {
        if (networkconnected == null) {
            return;
        }
        // The stored value is compared before updateNetworkState replaces it; a first reading only
        // seeds it.
        boolean changed = this.networkConnected != null && this.networkConnected.get() != networkconnected;
        this.updateNetworkState(networkconnected);
        if (!changed) {
            return;
        }
        final boolean connected = networkconnected;
        Logger.debug("YoTaskBase：NetworkConnected=", networkconnected);
        // Only a change to connected triggers onBackgroundHook; losing the network just updates
        // the flag.
        if (connected) {
            this.onBackgroundHook();
        }
    }

    public final boolean isNetworkConnected() {
        AtomicBoolean outNetworkConnected = this.networkConnected;
        if (outNetworkConnected != null) {
            return outNetworkConnected.get();
        } else {
            // With no stored reading, this queries NetworkMonitor and stores the result through
            // onNetworkChanged. Because the old value is null, that first reading does not fire
            // the hook.
            boolean connected = NetworkMonitor.isConnected(ContextUtil.getApplication(null));
            onNetworkChanged(connected);
            return connected;
        }
    }

    public void onInitHook() {}
    public void onForegroundHook() {}
    public void onBackgroundHook() {}
    public void onDestroyHook() {}
    public void onCustomHook() {}
    public void onStopHook() {}
}
