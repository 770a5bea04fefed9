package cj.mobile.jt.core.controller;

import cj.mobile.jt.common.log.AdLogger;

import java.util.HashMap;
import java.util.Map;

/** The times of one load's steps (load_start, fetch_start, ...), logged when the load ends. */
public final class AdStats {
    public final Map<String, Long> timestamps = new HashMap<>();

    public void report() {
        AdLogger.info("load times " + timestamps);
    }
}
