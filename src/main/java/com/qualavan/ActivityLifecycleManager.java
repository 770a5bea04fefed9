/*
 * Tracks Android activity lifecycle events for the whole process and passes them on to registered
 * listeners. getInstance returns one shared manager, and init hooks it into an Application by
 * registering a single ActivityLifecycleCallbacks. Each create, start, resume, pause and stop
 * event goes through a static dispatch helper to the matching notify method, which copies the
 * listener set and calls every listener that is still reachable. Listeners are held through weak
 * references, so registering one does not keep it alive. The resumed activity is also stored in a
 * static weak reference that getTopActivity reads.
 */
package com.qualavan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleManager {

    /**
     * Created lazily by getInstance; it is static so every caller shares one listener set.
     */
    public static ActivityLifecycleManager instance;
    /**
     * Replaced on every onActivityResumed; it is weak so a finished activity can still be
     * collected, and getTopActivity then yields null.
     */
    public static WeakReference<Activity> topActivityRef;
    /**
     * WeakReference does not override equals, so this set cannot spot a second wrapper around the
     * same listener; addLifecycleListener checks referents first. Entries whose listener was
     * collected stay here and are skipped on dispatch.
     */
    public final Set<WeakReference<LifecycleListener>> listeners = new HashSet<>();
    /**
     * Set only after registerCallbacks returns without throwing; if it throws, the flag stays
     * false and a later init tries again.
     */
    public boolean initialized;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * an instance another thread just created.
     */
    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleManager.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each dispatch helper only forwards to the given manager's notify method; the anonymous
     * callback passes ActivityLifecycleManager.this.
     */
    public static void dispatchCreated(ActivityLifecycleManager manager, Activity activity) {
        manager.notifyCreated(activity);
    }

    public static void dispatchStarted(ActivityLifecycleManager manager, Activity activity) {
        manager.notifyStarted(activity);
    }

    public static void dispatchResumed(ActivityLifecycleManager manager, Activity activity) {
        manager.notifyResumed(activity);
    }

    public static void dispatchPaused(ActivityLifecycleManager manager, Activity activity) {
        manager.notifyPaused(activity);
    }

    public static void dispatchStopped(ActivityLifecycleManager manager, Activity activity) {
        manager.notifyStopped(activity);
    }

    /**
     * Ensures the manager is initialized and callbacks are registered.
     * Safe to call multiple times; registration occurs once.
     */
    public void init(Application application) {
        try {
            if (initialized) {
                return;
            }
            registerCallbacks(application);
            initialized = true;
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("lifecycle mgr init error: ", e);
        }
    }

    /**
     * Register a lifecycle listener. Duplicate registration is safely ignored.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // Compares referents by identity, since a freshly built WeakReference would never
            // equal an existing entry.
            boolean hasInside = containsListener(listener);
            if (!hasInside) {
                listeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager addLifecycleListener ", e);
        }
    }

    /**
     * Remove a lifecycle listener. No-op if not registered.
     */
    public void removeLifecycleListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // Iterator.remove lets the live HashSet shrink during traversal; every entry whose
            // referent is this listener is dropped, and collected entries are left alone.
            Iterator<WeakReference<LifecycleListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> item = iterator.next();
                if (item.get() == listener) {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("removeLifecycleListener error: ", e);
        }
    }

    public final boolean containsListener(LifecycleListener listener) {
        try {
            // Iterates a copy so a change to listeners made during the scan cannot break the loop;
            // failures are logged and reported as false.
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                if (item.get() == listener) {
                    return true;
                }
            }
        } catch (Exception e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager isContains ", e);
        }
        return false;
    }

    public final void registerCallbacks(Application application) {
        if (application == null) {
            AdgainLog.error("activityCallBack error, application is null");
            return;
        }
        // A new callback object is registered on each call, so repeat registration is avoided only
        // through init's flag.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(ActivityLifecycleManager.this, activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AdgainLog.debug("---onActivity Stopped() called with: activity = [" + activity+ "]");
                dispatchStopped(ActivityLifecycleManager.this, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AdgainLog.debug("---onActivity Started() called with: activity = [" + activity+ "]");
                dispatchStarted(ActivityLifecycleManager.this, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Recorded before listeners run, so a listener that calls getTopActivity from
                // onResume gets this activity.
                setTopActivity(activity);
                View decorView = activity.getWindow().getDecorView();
                decorView.getRootWindowInsets();
                dispatchResumed(ActivityLifecycleManager.this, activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatchPaused(ActivityLifecycleManager.this, activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void setTopActivity(Activity activity) {
        if (activity != null) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    public static Activity getTopActivity() {
        // Null when no activity has resumed yet or the last resumed one has been collected.
        Activity activity = topActivityRef == null ? null : topActivityRef.get();
        if (activity != null) {
            AdgainLog.debug("\n\n  getTopActivity = " + activity.getClass().getName() + " \n\n");
        }
        return activity;
    }

    public static boolean isActivityAlive(Activity activity) {
        // True only for a non-null activity that is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public final void notifyCreated(final Activity activity) {
        try {
            // The copy lets a listener add or remove itself inside onCreate without a
            // ConcurrentModificationException on the HashSet. If one listener throws, the catch
            // ends this event's dispatch, so listeners later in the iteration are not called.
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                LifecycleListener lifecycleListener = item.get();
                if (lifecycleListener != null) {
                    lifecycleListener.onCreate(activity);
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager onCreate error: ", e);
        }
    }

    public final void notifyStarted(final Activity activity) {
        try {
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                LifecycleListener lifecycleListener = item.get();
                if (lifecycleListener != null) {
                    lifecycleListener.onStart(activity);
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager onStart error: ", e);
        }
    }

    public final void notifyStopped(final Activity activity) {
        try {
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                LifecycleListener lifecycleListener = item.get();
                if (lifecycleListener != null) {
                    lifecycleListener.onStop(activity);
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager onStop error: ", e);
        }
    }

    public final void notifyResumed(Activity activity) {
        try {
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                LifecycleListener lifecycleListener = item.get();
                if (lifecycleListener != null) {
                    lifecycleListener.onResume(activity);
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager onResume error: ", e);
        }
    }

    public final void notifyPaused(Activity activity) {
        try {
            Set<WeakReference<LifecycleListener>> lifecycleListeners = new CopyOnWriteArraySet<>(listeners);
            for (WeakReference<LifecycleListener> item : lifecycleListeners) {
                LifecycleListener lifecycleListener = item.get();
                if (lifecycleListener != null) {
                    lifecycleListener.onPause(activity);
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdLifecycleManager onPause error: ", e);
        }
    }

    /**
     * Lifecycle callback interface.
     */
    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onStop(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
