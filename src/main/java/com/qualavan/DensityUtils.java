package com.qualavan;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and the screen width, from the system display metrics.
 */
public final class DensityUtils {
    private static DisplayMetrics metrics;

    private DensityUtils() {
    }

    public static void init() {
        metrics = Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (metrics == null) {
            init();
        }
        return metrics;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }
}
