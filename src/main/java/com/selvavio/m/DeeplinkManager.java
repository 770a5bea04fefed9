package com.selvavio.m;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Which shake hints may react to a shake: each placement on screen is marked with its threshold,
 * and of those only the one marked last reacts, so one shake opens one ad. The "default" placement
 * always may.
 */
public class DeeplinkManager {

    public static class Holder {
        public static final DeeplinkManager INSTANCE = new DeeplinkManager();
    }

    private final LinkedHashMap<String, Integer> marked = new LinkedHashMap<>();

    public synchronized void markClicked(Context context, String placementId, int threshold) {
        marked.remove(placementId);
        marked.put(placementId, threshold);
    }

    public synchronized void clearClicked(Context context, String placementId) {
        marked.remove(placementId);
    }

    public synchronized boolean shouldShow(Context context, String placementId, int threshold) {
        if (TextUtils.equals("default", placementId)) {
            return true;
        }
        String last = null;
        for (String id : marked.keySet()) {
            last = id;
        }
        return TextUtils.equals(last, placementId);
    }
}
