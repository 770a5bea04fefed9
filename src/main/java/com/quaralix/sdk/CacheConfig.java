/*
 * Immutable bundle of the cache file with its file store, marker, task runner and cache policy,
 * fixed at construction.
 */
package com.quaralix.sdk;

import java.io.File;

public final class CacheConfig {
    public final File cacheFile;
    public final FileStore fileStore;
    public final Marker marker;
    public final TaskRunner logger;
    public final CachePolicy policy;

    public CacheConfig(File cacheFile, FileStore fileStore, Marker marker, TaskRunner logger, CachePolicy policy) {
        this.cacheFile = cacheFile;
        this.fileStore = fileStore;
        this.marker = marker;
        this.logger = logger;
        this.policy = policy;
    }
}
