package com.qualavan;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs TaskRunner's tasks on a small pool: once when due, or repeatedly at a fixed rate.
 */
public class DefaultTaskDispatcher implements EventListener {
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(2, new NamedThreadFactory("task"));

    @Override
    public void onEvent(int eventType, Object data) {
        AdgainLog.debug("task event " + eventType + " " + data);
    }

    @Override
    public void onFinish(final TaskRunner.ScheduledTask task) {
        task.future = pool.submit(() -> run(task));
    }

    @Override
    public void onProgress(final TaskRunner.ScheduledTask task, long initialDelay, long intervalDelay) {
        task.future = pool.scheduleAtFixedRate(() -> run(task), initialDelay, intervalDelay, TimeUnit.MILLISECONDS);
    }

    private static void run(TaskRunner.ScheduledTask task) {
        if (task.isCancelled()) {
            return;
        }
        try {
            task.onComplete(null);
        } catch (Exception e) {
            task.error = e;
        }
    }
}
