/*
 * Opens an ad's deep link and then tracks it as a runtime task that may post a notification. start
 * dispatches the link only when the data proxy allows it. On a success code, start creates the
 * task, starts it and registers it with the proxy. The constructor copies the link, notification
 * type, title and description from the proxy. Hooks from DeepLinkTask call notifyDeepLink two
 * seconds after init, on returning to the foreground if unfinished, and on a failed state change.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeepLinkTask2 extends DeepLinkTask {

    public final String deepLink;
    public final int notificationType;
    public final String notifyTitle;
    public final String notifyContent;

    /**
     * Set by onStateChanged; onForegroundHook reads it to decide whether the link attempt still
     * needs a failure report.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public DeepLinkTask2(YoDataProxy dataProxy) {
        super(1, dataProxy);
        this.deepLink = ProxyFieldUtil.getTargetDeepLink(dataProxy);
        this.notificationType = ProxyFieldUtil.getNotificationType(dataProxy);
        this.notifyTitle = ProxyFieldUtil.getTitle(dataProxy);
        this.notifyContent = ProxyFieldUtil.getDescription(dataProxy);
    }

    @Override
    public final void onDeeplinkCheck() {
    }

    @Override
    public final void onInitHook() {
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDeepLink(1);
            }
        }, 2000L);
    }

    @Override
    public final void onForegroundHook() {
        Logger.debug("YoTaskDeepLink：回到前台");
        // Without a prior state change, the proxy gets failure 923 and a type-3 notification is
        // tried. stop() runs in both cases.
        if (!finished.get()) {
            if (dataProxy != null) {
                dataProxy.notifyDeeplinkFailure(923);
            }
            notifyDeepLink(3);
        }
        Logger.debug("YoTaskDeepLink：stop=", notificationType);
        stop();
    }

    @Override
    public final void onStateChanged(boolean success) {
        finished.set(true);
        if (!success) {
            notifyDeepLink(2);
        }
    }

    /**
     * Posts only when notificationType is 1, the link is non-null and the app is not in the
     * background. The type argument is only logged, and the link's hash code is passed as the
     * notification id.
     */
    public final void notifyDeepLink(int type) {
        if (notificationType == 1 && deepLink != null && !ActivityUtil.isBackground(ContextUtil.getContext())) {
            Logger.debug("YoTaskDeepLink：notificationType=", notificationType, ", type=", type);
            RewardNotifier.showRewardNotification(ContextUtil.getContext(),
                    deepLink.hashCode(), notifyTitle, notifyContent, deepLink);
        }
    }

    public static int start(Context context, YoDataProxy dataProxy) {
        // Returns 41 unchanged when the proxy is null or does not allow skipping. Otherwise it
        // returns the dispatch result, and the task is only created for a success code.
        int result = 41;
        if (dataProxy != null && dataProxy.isCanSkipDeepLink()) {
            String deepLink = ProxyFieldUtil.getTargetDeepLink(dataProxy);
            result = NavigationHelper.goDeepLinkDispatch(context, deepLink, dataProxy);
            if (ResultChecker.isSuccessCode(result)) {
                Logger.debug("YoTaskDeepLink：调用dp操作成功， deeplink=", deepLink);
                if (dataProxy != null) {
                    dataProxy.notifyDeeplinkStart();
                }
                DeepLinkTask2 task = new DeepLinkTask2(dataProxy);
                task.start();
                if (dataProxy != null) {
                    dataProxy.addAdRuntimeTask(task);
                }
            }
        }
        return result;
    }
}
