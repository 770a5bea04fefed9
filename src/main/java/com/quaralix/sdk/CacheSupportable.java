package com.quaralix.sdk;

/**
 * Lets an ad say whether it may be kept in the shared cache after a load.
 */
public interface CacheSupportable {
    boolean isSupportCache();
}
