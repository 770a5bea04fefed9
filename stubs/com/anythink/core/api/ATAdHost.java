/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * The stand-in host's own part: the placement configuration, the custom adapters it names, and the
 * placeholder ad. The configuration is read from the file that the system property
 * "anythink.placements" names, else from stubs/com/anythink/placements.properties under the working
 * directory: "<placement>=<adapter class>" and "<placement>.<server extra>=<value>", with
 * "<placement>.bidding=true" for a bidding placement.
 */
public final class ATAdHost {
    public static final String NETWORK = "TopOn";
    /** The price the stand-in gives its own placeholder ads, in RMB yuan. */
    public static final double PLACEHOLDER_ECPM = 1.0;
    static final Map<ATBaseAdAdapter, Double> ecpm = new WeakHashMap<>();
    private static Properties placements;

    private ATAdHost() {
    }

    static synchronized Properties placements() {
        if (placements == null) {
            placements = new Properties();
            File file = new File(System.getProperty("anythink.placements", "stubs/com/anythink/placements.properties"));
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    placements.load(in);
                } catch (Exception ignored) {
                }
            }
        }
        return placements;
    }

    /** Drops the configuration read so far, so that the next load reads it again. */
    public static synchronized void reload() {
        placements = null;
    }

    /** The adapter that the configuration names for the placement, created anew; null if none. */
    public static <T extends ATBaseAdAdapter> T createAdapter(String placementId, Class<T> type) {
        String name = placementId == null ? null : placements().getProperty(placementId);
        if (name == null) {
            return null;
        }
        try {
            return type.cast(Class.forName(name.trim()).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("TopOn placement " + placementId + ": no adapter " + name, e);
        }
    }

    public static Map<String, Object> serverExtras(String placementId) {
        Map<String, Object> extras = new HashMap<>();
        String prefix = placementId + ".";
        for (String key : placements().stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                extras.put(key.substring(prefix.length()), placements().getProperty(key));
            }
        }
        return extras;
    }

    public static boolean isBidding(String placementId) {
        return "true".equals(serverExtras(placementId).get("bidding"));
    }

    /** The info of an ad loaded for the placement, through the adapter or the stand-in itself. */
    public static ATAdInfo adInfo(String placementId, ATBaseAdAdapter adapter) {
        if (adapter == null) {
            return new ATAdInfo(placementId, NETWORK, PLACEHOLDER_ECPM);
        }
        Double price = ecpm.get(adapter);
        return new ATAdInfo(placementId, adapter.getNetworkName(), price == null ? 0 : price);
    }

    /** A placement with no id cannot be requested; any other one loads. */
    public static AdError checkPlacement(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("3001", "placement id is empty");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The one solid view that every placeholder ad shows, labelled so it reads as an ad. */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.parseColor("#4FC3F7"));
        view.setTextColor(Color.parseColor("#0D2A3A"));
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        return view;
    }

    /**
     * The placeholder with a close control in its corner, for the full-screen formats: a tap on the
     * ad runs onClick, a tap on the close control (or performClick on the frame) removes it and runs
     * onClose once.
     */
    public static FrameLayout closablePlaceholder(Context context, String closeLabel, View.OnClickListener onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = placeholder(context);
        ad.setOnClickListener(onClick);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setBackgroundColor(Color.parseColor("#37474F"));
        close.setTextColor(Color.WHITE);
        View.OnClickListener closer = v -> {
            if (frame.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        };
        close.setOnClickListener(closer);
        frame.setOnClickListener(closer);
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}
