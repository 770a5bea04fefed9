package com.qualavan;

import android.view.View;

/**
 * A callback for view state changes.
 */
public interface ViewListener {
    /**
     * Called when the view is shown.
     */
    void onShown();

    /**
     * Called with the view once it is ready.
     *
     * @param view The view.
     */
    void onViewReady(View view);

    void onClose();
}
