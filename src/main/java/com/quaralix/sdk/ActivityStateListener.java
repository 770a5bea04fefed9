/*
 * Forwards stop and start lifecycle events to the handler's AdUiController. Each event first
 * updates the controller's theActivityInBg flag. It then passes the Activity held by activityRef
 * to onAdPause or onAdStart, or null when activityRef is null.
 */
package com.quaralix.sdk;

import android.app.Activity;

import java.lang.ref.Reference;

/**
 * 前后台状态回调：更新 AdUiController 的状态标记，并把当前 Activity 转交给它处理。
 */
public final class ActivityStateListener extends NoOpLifecycleCallback {

    public final AdEventHandler handler;

    public ActivityStateListener(AdEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStop() {
        // The flag is cleared before onAdPause runs, so the controller already sees the new value.
        handler.adUiController.theActivityInBg.set(false);
        AdUiController adUiController = this.handler.adUiController;
        Reference reference = adUiController.activityRef;
        adUiController.onAdPause(
                reference != null ? (Activity) reference.get() : null
        );
    }

    @Override
    public void onStart() {
        // The flag is set before onAdStart runs, mirroring the order in onStop.
        handler.adUiController.theActivityInBg.set(true);
        final AdUiController adUiController = this.handler.adUiController;
        Reference reference = adUiController.activityRef;
        adUiController.onAdStart(
                reference != null ? (Activity) reference.get() : null
        );
    }
}
