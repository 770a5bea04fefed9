package com.qualavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * A page that the SDK's ad activity shows (interstitial, reward): it owns the activity's content
 * container, reports its actions under the page's uuid, and follows the activity's lifecycle.
 */
public abstract class AdBaseView {
    public final Activity activity;
    public final Context context;
    /** The uuid the page's actions are reported under. */
    public final String uuid;
    public final ViewListener listener;
    public FrameLayout container;

    public AdBaseView(Activity activity, String uuid, ViewListener listener) {
        this.activity = activity;
        this.context = activity;
        this.uuid = uuid;
        this.listener = listener;
    }

    /** Makes the content container, in the given requested orientation. */
    public void init(Activity activity, int orientation, Bundle bundle, AdgainAdUnit unit) {
        activity.setRequestedOrientation(orientation);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public ViewListener getListener() {
        return listener;
    }

    public void setupWindow() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The unit the page shows now. */
    public AdgainAdUnit getCurrentAdUnit() {
        return null;
    }

    public void sendAction(String action) {
        ActionTracker.track(uuid, action);
    }

    public void onCreate() {
    }

    public void onShow() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void destroy() {
        onDestroy();
    }
}
