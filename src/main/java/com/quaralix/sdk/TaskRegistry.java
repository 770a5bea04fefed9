/*
 * Keeps deep-link tasks in a concurrent map keyed by each task's tag. Lookups and removals return
 * quietly on null arguments, null tags or a missing map.
 */
package com.quaralix.sdk;

import java.util.concurrent.ConcurrentHashMap;

public class TaskRegistry {
    public ConcurrentHashMap<String, DeepLinkTask> tasks = new ConcurrentHashMap<>();

    public final DeepLinkTask getTask(String key) {
        if (key == null) {
            return null;
        }
        ConcurrentHashMap<String, DeepLinkTask> local = tasks;
        if (local == null) {
            return null;
        }
        return local.get(key);
    }

    public final void addTask(DeepLinkTask task) {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        // A task with an existing tag replaces the old one. A null task or null tag throws,
        // because ConcurrentHashMap rejects null keys.
        tasks.put(task.getTaskTag(), task);
    }

    public final void removeTask(DeepLinkTask task) {
        if (task == null || tasks == null) {
            return;
        }
        String key = task.getTaskTag();
        if (key == null) {
            return;
        }
        try {
            tasks.remove(key);
        } catch (Throwable ignored) {
        }
    }
}
