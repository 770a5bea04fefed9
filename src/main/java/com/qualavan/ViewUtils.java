package com.qualavan;

import android.view.View;

/**
 * Whether a view can still be used: it exists and is attached to a window.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isViewReady(View view) {
        return view != null && view.isAttachedToWindow();
    }
}
