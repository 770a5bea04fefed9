/*
 * Starts an ad's app install and watches until the product package shows up as installed.
 * installApp hands an already installed package to the active-click handler; otherwise it notifies
 * install start, launches the installer and, if that succeeds, registers a task through
 * startInstall. The task checks on background and foreground hooks, then keeps checking on
 * AdTimerManager ticks. It reports failure after 10 counted ticks without the package; success or
 * failure unregisters the timer and stops the task.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppInstallTask extends DeepLinkTask {
    /**
     * Created once and reused, so onDestroyHook and checkInstallResult can remove the same
     * listener from AdTimerManager.
     */
    public SuccessCallback foregroundCallback;
    /**
     * Counts only timer ticks; hook-driven checks read it without adding.
     */
    public final AtomicInteger checkCount = new AtomicInteger();
    public String packageName;
    /**
     * Returns 21 for missing data and 46 for an empty package name. In the background it also
     * registers a listener that removes itself and installs again when it gets false, which the
     * log marks as the return to foreground; installApp is called in both cases.
     */
    public static int installWhenForeground(YoDataProxy dataProxy, String pkgName) {
        if (dataProxy == null) {
            return 21;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return 46;
        }
        if (ActivityUtil.isBackground(ContextUtil.getContext())) {
            Logger.d("Install: app在后台，等待回到前台时拉起安装. package=", pkgName);
            AppStateObserver.addListener(ContextUtil.getContext(), new SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (!(Boolean) result) {
                        Logger.d("Install: 回到前台，拉起安装. package=", pkgName);
                        CopyOnWriteArraySet<SuccessCallback<Boolean>> listeners = AppStateObserver.listeners;
                        if (listeners != null) {
                            listeners.remove(this);
                        }
                        installApp(dataProxy, pkgName);
                    }
                }
            });
        }
        return installApp(dataProxy, pkgName);
    }

    public static void startInstall(YoDataProxy dataProxy, String pkgName) {
        if (dataProxy == null) {
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (ResultChecker.isPackageInstalled(ContextUtil.getContext(), pkgName)) {
            DownloadClickHandler.handleActiveClick(ContextUtil.getContext(), dataProxy);
            return;
        }
        TaskRegistry monitor = DefaultTaskRegistry.InstanceHolder.INSTANCE;
        // An existing task for the same product package only has its counter reset; a new task is
        // started and registered only when none exists.
        DeepLinkTask old = monitor.getTask(ProxyFieldUtil.getProductPackageName(dataProxy));
        if (old != null) {
            old.onStopHook();
        } else {
            DeepLinkTask current = new AppInstallTask(dataProxy);
            current.start();
            monitor.addTask(current);
        }
    }

    public static int installApp(YoDataProxy dataProxy, String pkgName) {
        if (dataProxy == null) {
            return 21;
        }
        // The installed check uses the product package from the proxy, while pkgName is what gets
        // passed to the installer.
        String productPackageName = ProxyFieldUtil.getProductPackageName(dataProxy);
        if (ResultChecker.isPackageInstalled(ContextUtil.getContext(), productPackageName)) {
            return DownloadClickHandler.handleActiveClick(ContextUtil.getContext(), dataProxy);
        }
        dataProxy.notifyInstallStart();
        int start = ResultChecker.installApk(ContextUtil.getContext(), pkgName);
        if (!ResultChecker.isSuccessCode(start)) {
            Logger.d("Install: 拉起安装失败. package=", pkgName);
            dataProxy.notifyInstallFailure();
            return start;
        }
        Logger.d("Install: 拉起安装成功. package=", pkgName);
        startInstall(dataProxy, productPackageName);
        return start;
    }

    public AppInstallTask(YoDataProxy dataProxy) {
        super(3, dataProxy);
        this.packageName = ProxyFieldUtil.getProductPackageName(dataProxy);
    }

    @Override
    public final String getTaskTag() {
        // The product package is the key DefaultTaskRegistry uses, so startInstall finds this task
        // by it.
        return ProxyFieldUtil.getProductPackageName(dataProxy);
    }

    @Override
    public final void onDeeplinkCheck() {
        Logger.d("YoTaskInstall: doWhenAppBackground ");
        onDelayedCheck(12);
    }

    @Override
    public final void onForegroundHook() {
        Logger.d("YoTaskInstall: doWhenAppForeground ");
        // The counter resets on each return to the foreground, so the timer gets a full 10 ticks
        // again.
        checkCount.set(0);
        onDelayedCheck(11);
    }

    @Override
    public final void onStopHook() {
        checkCount.set(0);
    }

    @Override
    public final void onDestroyHook() {
        AdTimerManager.removeListener(foregroundCallback);
        DefaultTaskRegistry.InstanceHolder.INSTANCE.removeTask(this);
        foregroundCallback = null;
        packageName = null;
    }

    /**
     * 检测安装结果；尚未安装时注册定时回调继续检测，累计10次仍未安装则判定失败。
     */
    public final void onDelayedCheck(int delay) {
        // After onDestroyHook packageName is null, so late hook calls do nothing.
        if (this.dataProxy != null && this.packageName != null) {
            if (checkInstallResult(false)) {
                return;
            }
            if (this.foregroundCallback == null) {
                this.foregroundCallback = new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        checkInstallResult(true);
                    }
                };
            }
            AdTimerManager.start(ContextUtil.getContext(), foregroundCallback);
        }
    }

    public final boolean checkInstallResult(boolean isTaskTick) {
        // Example: after 9 ticks, a tick gives cnt 10; if the package is still missing, failure is
        // reported and the task stops.
        int cnt = isTaskTick ? checkCount.incrementAndGet() : checkCount.get();
        Logger.d("YoTaskInstall: running checkCount=", checkCount.get(), ", 是否计入检测次数", isTaskTick);
        boolean installed = ResultChecker.isPackageInstalled(ContextUtil.getContext(), this.packageName);
        if (installed) {
            if (this.dataProxy != null) {
                this.dataProxy.notifyInstallSuccess();
            }
            DownloadClickHandler.handleActiveClick(ContextUtil.getContext(), this.dataProxy);
        } else {
            if (cnt < 10) {
                return false;
            }
            if (this.dataProxy != null) {
                this.dataProxy.notifyInstallFailure();
            }
        }
        AdTimerManager.removeListener(this.foregroundCallback);
        stop();
        // True only when installed; false means either still waiting or failure already reported.
        return installed;
    }
}
