package com.quaralix.sdk;

/**
 * All state and behaviour come from TaskRegistry.
 */
public final class SdkSingleton extends TaskRegistry {

    // 单例持有者
    public static final class InstanceHolder {
        public static final SdkSingleton instance = new SdkSingleton();
    }

}
