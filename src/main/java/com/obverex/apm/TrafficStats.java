/*
 * Accumulates request and response bytes per flow uuid and per domain until ApmReporter takes and
 * clears a flow's totals.
 */
package com.obverex.apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrafficStats {
    private static final TrafficStats INSTANCE = new TrafficStats();
    private final Map<String, Map<String, TrafficCounters.Counter>> counters = new ConcurrentHashMap<>();

    public static TrafficStats getInstance() {
        return INSTANCE;
    }

    public final void addTraffic(String uuid, String domain, long reqBytes, long respBytes) {
        // A call with a null domain, or with both sizes zero, records nothing; a null uuid is
        // counted under "other".
        if (domain == null || (reqBytes == 0 && respBytes == 0)) {
            return;
        }

        if (uuid == null) {
            uuid = "other";
        }

        Map<String, TrafficCounters.Counter> map = counters.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>());

        TrafficCounters.Counter counter = map.computeIfAbsent(domain, k -> new TrafficCounters.Counter());

        // 同步原子操作
        synchronized (counter) {
            counter.bytesUp += reqBytes;
            counter.bytesDown += respBytes;
        }
    }

    public final Map<String,TrafficCounters.Counter> removeTraffic(String uuid){
        return counters.remove(uuid);
    }

}
