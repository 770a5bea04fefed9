package com.qualavan;

/**
 * The state of a background task.
 */
public enum TaskState {
    IDLE, RUNNING, STOPPED
}
