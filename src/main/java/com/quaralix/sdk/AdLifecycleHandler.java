/*
 * Forwards app and activity lifecycle events to one ad view, and acts only on events for the
 * activity it was built with. Resume and pause store a state number in the view's
 * activityResumeState and then call notifyStateChanged so the view can react. When that activity
 * is destroyed, onAdLoaded is called on the view's controller if one is set. Foreground and
 * background events log a message and read the view's activity reference.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.view.YoAdView;

import java.lang.ref.Reference;

@SuppressWarnings("ALL")
public final class AdLifecycleHandler extends AnalyticsRegistry.AppStateListener {

    /**
     * The view whose state this handler updates. Its adController and activityRef are read on
     * every event.
     */
    public final YoAdView adView;
    public final Activity activity;

    public AdLifecycleHandler(YoAdView adView, Activity activity) {
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onAppForeground() {
        Logger.log("YoAdView-onAppForeground");
        if (adView.adController != null) {
            Reference<Activity> activityRef = adView.activityRef;
            if (activityRef != null) {
                Activity activity = activityRef.get();
            }
        }
    }

    @Override
    public void onAppBackground() {
        Logger.log("YoAdView-onAppBackground");
        if (adView.adController != null) {
            Reference<Activity> activityRef = adView.activityRef;
            if (activityRef != null) {
                Activity activity = activityRef.get();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("YoAdView-onActivityResumed：", activity);
        // The match uses equals against the stored activity, so callbacks for any other activity
        // in the app are ignored.
        if (activity.equals(this.activity)) {
            // Resume stores 3 and pause stores 2. notifyStateChanged must follow the set so that
            // the view sees the new value.
            adView.activityResumeState.set(3);
            adView.notifyStateChanged();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log("YoAdView-onActivityPaused：", activity);
        if (activity.equals(this.activity)) {
            adView.activityResumeState.set(2);
            adView.notifyStateChanged();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("YoAdView-onActivityDestroyed：", activity);
        if (activity.equals(this.activity)) {
            // With no controller set, the destroy event is only logged.
            if (adView.adController != null) {
                adView.adController.onAdLoaded();
            }
        }
    }

}
