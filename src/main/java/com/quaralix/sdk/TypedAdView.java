package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/** Task of type 6 that stops when the hook fires. */
public final class TypedAdView extends DeepLinkTask {

    public TypedAdView(YoDataProxy adMemoryService) {
        super(6, adMemoryService);
    }

    @Override
    public final void onForegroundHook() {
        stop();
    }
}
