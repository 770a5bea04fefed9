/*
 * Fans Android activity lifecycle callbacks out to registered listeners as ActivityEvent values,
 * once the shared instance from LifecycleHolder is registered with the Application. Listeners are
 * held only through weak references in a copy-on-write list, so dispatch iterates a snapshot, and
 * entries whose listener was collected are dropped during dispatch or removal.
 */
package com.selvavio.open.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听 Activity 生命周期
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * A listener stays registered only while something else holds it strongly; an anonymous
     * listener kept nowhere else can be collected and silently stop receiving events.
     */
    public final CopyOnWriteArrayList<WeakReference<ActivityEventListener>> listeners = new CopyOnWriteArrayList<>();

    public static class LifecycleHolder {
        public static final ActivityLifecycleManager instance = new ActivityLifecycleManager();
    }


    public interface ActivityEventListener {
        void onActivityEvent(ActivityEvent event, Activity activity);
    }

    public void addListener(@NonNull ActivityEventListener listener) {
        // There is no duplicate check: adding the same listener twice stores two references, so it
        // gets every event twice until removeListener drops both.
        listeners.add(new WeakReference<ActivityEventListener>(listener));
    }

    public void removeListener(@NonNull ActivityEventListener listener) {
        Iterator<WeakReference<ActivityEventListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<ActivityEventListener> weakRef = iterator.next();
            ActivityEventListener next = weakRef.get();
            if (next == null || next == listener) {
                // Removal goes through the list rather than the iterator because copy-on-write
                // iterators do not support remove; the loop keeps walking its unchanged snapshot.
                listeners.remove(weakRef);
            }
        }
    }

    public final void dispatchActivityEvent(ActivityEvent event, Activity activity) {
        for (Iterator<WeakReference<ActivityEventListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<ActivityEventListener> weakRef = iterator.next();
            ActivityEventListener listener = weakRef.get();
            if (listener == null) {
                listeners.remove(weakRef);
            } else {
                // A listener that adds or removes listeners from inside this call does not change
                // the current pass, which runs over the snapshot taken when the loop started.
                listener.onActivityEvent(event, activity);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        dispatchActivityEvent(ActivityEvent.CREATED, activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        dispatchActivityEvent(ActivityEvent.STARTED, activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        dispatchActivityEvent(ActivityEvent.RESUMED, activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        dispatchActivityEvent(ActivityEvent.PAUSED, activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        dispatchActivityEvent(ActivityEvent.STOPPED, activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        dispatchActivityEvent(ActivityEvent.DESTROYED, activity);
    }


    public enum ActivityEvent {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }
}
