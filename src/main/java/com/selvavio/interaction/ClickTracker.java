package com.selvavio.interaction;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shake or turn click at a time: of the ads listening to the sensor, only the one that
 * started (or resumed) last, in the activity in front, may click, and none while paused.
 */
public class ClickTracker {

    public static class Holder {
        public static final ClickTracker INSTANCE = new ClickTracker();
    }

    static final class Entry {
        final int activityId;
        final int kind;
        boolean paused;

        Entry(Activity activity, int kind) {
            this.activityId = System.identityHashCode(activity);
            this.kind = kind;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private volatile String current;

    public void start(Activity activity, String uuid, int kind) {
        if (uuid == null) {
            return;
        }
        entries.put(uuid, new Entry(activity, kind));
        current = uuid;
    }

    public void stop(Activity activity, String uuid) {
        if (uuid == null) {
            return;
        }
        entries.remove(uuid);
        if (uuid.equals(current)) {
            current = null;
        }
    }

    public void pause(Activity activity, String uuid) {
        Entry entry = uuid == null ? null : entries.get(uuid);
        if (entry != null) {
            entry.paused = true;
        }
    }

    public void resume(Activity activity, String uuid) {
        Entry entry = uuid == null ? null : entries.get(uuid);
        if (entry != null) {
            entry.paused = false;
            current = uuid;
        }
    }

    public void pause(Activity activity, String uuid, int kind) {
        pause(activity, uuid);
    }

    public void resume(Activity activity, String uuid, int kind) {
        resume(activity, uuid);
    }

    /** True when this ad may take the sensor's click now. */
    public boolean tryAcquire(Activity activity, String uuid, int kind) {
        Entry entry = uuid == null ? null : entries.get(uuid);
        return entry != null && !entry.paused && entry.kind == kind && uuid.equals(current)
                && entry.activityId == System.identityHashCode(activity);
    }
}
