/*
 * Reports a load failure: the code and message are always logged, then, only when a listener
 * exists, its onFail call is handed to ThreadUtils.runInUIThread instead of being made on the
 * caller's thread.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

public final class AdLoadNotifier {

    public static <T extends CommonAd<?>> void notifyFail(final CommonLoadListener<T> listener,
                                                         final int code,
                                                         final String msg) {
        Logger.logError(null, new Object[]{"YoYoAd回调onFail：code=", code, ", msg=", msg});
        if (listener == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public final void run() {
                listener.onFail(code, msg);
            }
        });
    }
}
