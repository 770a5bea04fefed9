package com.quaralix.sdk;

/**
 * Handle for a running task that lets callers cancel it or poll whether it has finished.
 */
public interface TaskControl {

    /**
     * Cancel the task
     */
    void cancel();

    /**
     * @return whether the task has finished
     */
    boolean isFinished();

}
