package com.quaralix.sdk;

/**
 * Member-less type used only as a typed reference, such as the marker field of CacheConfig.
 */
public interface Marker {
}
