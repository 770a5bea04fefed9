package com.quaralix.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the own-ad loader that {@link com.quaralix.sdk.core.YoAd} and the "keyYALoader" entry use.
 */
public final class SdkInitializer2 {
    public static final AtomicBoolean configApplied = new AtomicBoolean(false);
    private static volatile AdLoader3 configImpl;

    public static AdLoader3 getConfigImpl() {
        if (configImpl == null) {
            synchronized (SdkInitializer2.class) {
                if (configImpl == null) {
                    configImpl = new SdkAdLoader();
                    configApplied.set(true);
                }
            }
        }
        return configImpl;
    }
}
