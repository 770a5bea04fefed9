package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * The ad runtime task of a jump to the app store (task type 6): it hears the app leave for the
 * store and stops once the app is back in front.
 */
public final class Type6AdDelegate extends DeepLinkTask {
    public Type6AdDelegate(YoDataProxy dataProxy) {
        super(6, dataProxy);
    }

    @Override
    public void onForegroundHook() {
        stop();
    }
}
