/*
 * Callback contract through which ad code receives an activity's start, pause and resume, view
 * touches, and a loaded signal.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.view.View;

public interface AdActivityCallback {
    // activity lifecycle events
    void onAdStart(Activity activity);
    void onAdPause(Activity activity);
    void onAdResume(Activity activity);
    void onAdTouch(View view, int mon);
    void onAdLoaded();
}
