/*
 * Holds ad configs keyed by string in a concurrent map, which rejects null keys and values.
 */
package com.quaralix.sdk;

import java.util.concurrent.ConcurrentHashMap;

public final class SlotCache {
    public final ConcurrentHashMap<String, AdConfig> ads = new ConcurrentHashMap<>();
}
