/*
 * Shares one single-thread scheduled executor across the code, so scheduled tasks run one at a
 * time.
 */
package com.qualavan;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ExecutorHolder {
    public static final ScheduledExecutorService scheduler = java.util.concurrent.Executors.newScheduledThreadPool(1, new NamedThreadFactory("scheduler"));
}
