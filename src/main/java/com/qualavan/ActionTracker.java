package com.qualavan;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries an ad view's actions ("action.splash.click", ...) to the ad object that loaded the
 * unit, keyed by the unit's uuid.
 */
public final class ActionTracker {
    private static final Map<String, ActionListener> LISTENERS = new ConcurrentHashMap<>();

    private ActionTracker() {
    }

    public interface ActionListener {
        void onAction(String action, Map params);
    }

    public static void register(String uuid, ActionListener listener) {
        LISTENERS.put(uuid, listener);
    }

    public static void unregister(String uuid) {
        LISTENERS.remove(uuid);
    }

    public static void track(String uuid, String action) {
        track(uuid, new HashMap(), action);
    }

    public static void track(String uuid, Map params, String action) {
        ActionListener listener = uuid == null ? null : LISTENERS.get(uuid);
        AdgainLog.debug("action " + action + " " + uuid);
        if (listener != null) {
            listener.onAction(action, params);
        }
    }
}
