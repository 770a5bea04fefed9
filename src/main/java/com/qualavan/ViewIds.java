package com.qualavan;

import android.view.View;

/**
 * Ids for views made in code.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static int generate() {
        return View.generateViewId();
    }
}
