package com.quaralix.sdk;

/**
 * Policy slot of {@link CacheConfig}; the cache keeps every source it is given.
 */
public class CachePolicy {
}
