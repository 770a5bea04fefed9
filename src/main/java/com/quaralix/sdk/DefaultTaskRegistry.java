/*
 * Provides one shared TaskRegistry, created when the holder class is first accessed.
 */
package com.quaralix.sdk;

public final class DefaultTaskRegistry extends TaskRegistry {

    public static final class InstanceHolder {
        public static final DefaultTaskRegistry INSTANCE = new DefaultTaskRegistry();
    }
}
