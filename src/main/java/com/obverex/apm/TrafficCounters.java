/*
 * Holds per-domain upload and download byte totals for TrafficStats.
 */
package com.obverex.apm;

public final class TrafficCounters {

    public static final class Counter {
        public long bytesUp = 0;
        public long bytesDown = 0;
    }
}
