/*
 * Callback interface for generic events, plus progress and finish notices about scheduled tasks.
 */
package com.qualavan;

public interface EventListener {
    void onEvent(int eventType, Object data);

    void onFinish(TaskRunner.ScheduledTask scheduledTask);

    void onProgress(TaskRunner.ScheduledTask scheduledTask, long current, long total);
}
