/*
 * Delivers load outcomes to a CommonLoadListener on the UI thread and issues request tokens
 * through the SDK singleton's custom controller.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.List;

public final class LoadCallbackUtil {

    public static <T extends CommonAd<?>> void notifyFail(CommonLoadListener<T> listener, int error, String message) {
        // Logging happens even when the listener is null, so failures are recorded without a
        // receiver.
        Logger.error(null, "回调onFail：code=", error, ", msg=", message);

        if (listener != null) {
            ThreadUtils.runInUIThread(() -> {
                listener.onFail(error, message);
            });
        }
    }

    public static <T extends CommonAd<?>> void notifyLoaded(CommonLoadListener<T> listener, List<T> ads) {
        Logger.info(null, "回调onLoaded");

        if (listener != null) {
            ThreadUtils.runInUIThread(() -> {
                // The list reaches onLoaded on the UI thread; on the caller's thread this method
                // only logs and posts.
                listener.onLoaded(ads);
            });
        }
    }

    public static String getToken() {
        // Each call asks DeviceInfo for a request ID with its flag fixed to true.
        return DeviceInfo.generateRequestId(true, AdSdkManager.InstanceHolder.INSTANCE.getCustomController());
    }
}
