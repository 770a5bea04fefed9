/*
 * Opens a URL through NavigationHelper.goBrowser. On a success code it notifies the proxy, starts
 * a DeeplinkTask and registers it with the proxy. The task stops itself when onForegroundHook
 * fires.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class DeeplinkTask extends DeepLinkTask {

    public static int openDeeplink(Context context, YoDataProxy proxy, String url) {
        int result = NavigationHelper.goBrowser(context, url);
        if (ResultChecker.isSuccessCode(result)) {
            Logger.debug(new Object[]{"YoTaskBrowser：调用操作成功， url=", url});
            if (proxy != null) {
                proxy.notifyDeeplinkStart();
            }

            // The task starts even when proxy is null; only the notification and the registration
            // are skipped.
            DeepLinkTask task = new DeeplinkTask(proxy);
            task.start();
            if (proxy != null) {
                proxy.addAdRuntimeTask(task);
            }
        }

        // The helper's code is returned unchanged, whether or not it counted as success.
        return result;
    }

    public DeeplinkTask(YoDataProxy proxy) {
        super(6, proxy);
    }

    @Override
    public void onForegroundHook() {
        stop();
    }
}
