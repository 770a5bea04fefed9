/*
 * Bounded executor for blocking I/O work, with threads made by an IO-named factory.
 */
package com.qualavan;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * IO 密集型线程池：核心 = max(2, min(CPU-1, 6))*2，最大 = 核心*2（不超过20），队列容量100
 */
public final class IoThreadPool extends ThreadPoolExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 6)) * 2;
    public static final int maxPoolSize = Math.min(corePoolSize * 2, 20);

    /**
     * With 8 CPUs this gives 12 core and 20 max threads. Once 100 tasks are queued and all threads
     * are busy, the submitting thread runs the task itself.
     */
    public IoThreadPool() {
        super(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(100), new NamedThreadFactory("IO"),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
