package com.obverex.core.internal;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts jobs together; once every job has called its done runnable, onDone runs, unless the timeout
 * came first, in which case onTimeout runs. Only one of them runs.
 */
public final class SDKConcurrentExecutor {
    public interface Job {
        void run(Runnable done);
    }

    private final List<Job> jobs;
    private final Runnable onDone;
    private final long timeoutMs;
    private final Runnable onTimeout;
    private final AtomicBoolean finished = new AtomicBoolean();

    public SDKConcurrentExecutor(List<Job> jobs, Runnable onDone, long timeoutMs, Runnable onTimeout) {
        this.jobs = jobs;
        this.onDone = onDone;
        this.timeoutMs = timeoutMs;
        this.onTimeout = onTimeout;
    }

    public void execute() {
        AtomicInteger left = new AtomicInteger(jobs.size());
        SDKThreadDispatcher.getInstance().getScheduler().schedule(() -> {
            if (finished.compareAndSet(false, true)) {
                onTimeout.run();
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
        for (Job job : jobs) {
            job.run(() -> {
                if (left.decrementAndGet() == 0 && finished.compareAndSet(false, true)) {
                    onDone.run();
                }
            });
        }
    }
}
