/*
 * Hands out a new no-op CacheStore on every create call.
 */
package com.quaralix.sdk;

public final class CacheStoreFactory {
    public static CacheStore create() {
        return new NoopCacheStore();
    }
}
