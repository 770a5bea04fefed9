/*
 * Builds a RequestQueue from a parser and disk and memory cache limits, passing the chosen
 * delivery straight to the superclass.
 */
package com.qualavan;

import java.util.HashMap;

public class DefaultLandPage extends RequestQueue {
    public DefaultLandPage(ResponseParser httpStack, int maxDiskCacheBytes, int maxMemoryCacheSize) {
        // Defaults the delivery to a ResponseDelivery running on ThreadHub's executor.
        this(httpStack, maxDiskCacheBytes, maxMemoryCacheSize, new ResponseDelivery(ThreadHub.getExecutor()));
    }

    public DefaultLandPage(ResponseParser httpStack, int maxDiskCacheBytes, int maxMemoryCacheSize, AdLoadCallback delivery) {
        super(httpStack, maxDiskCacheBytes, maxMemoryCacheSize, delivery);
        new HashMap(10);
    }

}
