/*
 * Implements CacheStore by keeping nothing. Puts are dropped and every get returns null.
 */
package com.quaralix.sdk;

public final class NoopCacheStore implements CacheStore {

    @Override
    public void put(String key, SourceInfo value) {}

    @Override
    public SourceInfo get(String key) {
        return null;
    }
}
