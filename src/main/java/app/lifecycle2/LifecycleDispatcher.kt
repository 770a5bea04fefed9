/*
 * Fans out Android activity lifecycle events to any number of registered callbacks through one
 * forwarder object. Callers register listeners with addCallback. The forwarder must itself be
 * registered with the Application before any event arrives, and it then relays each event to the
 * listeners in registration order. The shared list is a copy-on-write list, so each dispatch
 * iterates a snapshot, and registration may happen on any thread, even while an event is being
 * delivered. Core events other than instance-state saving are logged before forwarding, and pre
 * and post events are forwarded without logging.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ui.util.Logger
import java.util.concurrent.CopyOnWriteArrayList

object LifecycleDispatcher {

    /**
     * Registration order is kept and is the order of delivery. A callback added during a dispatch
     * receives only later events, because forEach walks the snapshot taken when that dispatch
     * began.
     */
    private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()

    fun addCallback(callback: Application.ActivityLifecycleCallbacks) {
        // A callback already present (compared by equals) is ignored, so registering the same
        // listener twice still gives one call per event.
        callbacks.addIfAbsent(callback)
    }

    // Forwards every lifecycle event to all registered callbacks.
    val callbackForwarder = object : Application.ActivityLifecycleCallbacks {

        // Each handler calls the callbacks one after another on the caller's thread. If one
        // throws, the rest are skipped for that event and the exception reaches the caller.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityCreated: $activity")
            callbacks.forEach { callback ->
                callback.onActivityCreated(activity, savedInstanceState)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityStarted: $activity")
            callbacks.forEach { callback ->
                callback.onActivityStarted(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityResumed: $activity")
            callbacks.forEach { callback ->
                callback.onActivityResumed(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityPaused: $activity")
            callbacks.forEach { callback ->
                callback.onActivityPaused(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityStopped: $activity")
            callbacks.forEach { callback ->
                callback.onActivityStopped(activity)
            }
        }

        // Unlike the other core events, saving instance state is forwarded without a log line.
        // Every callback gets the same outState bundle, so keys written by one are visible to
        // those after it.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            callbacks.forEach { callback ->
                callback.onActivitySaveInstanceState(activity, outState)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            Logger.log("AhhActivityLifecycleUtils", "onActivityDestroyed: $activity")
            callbacks.forEach { callback ->
                callback.onActivityDestroyed(activity)
            }
        }

        // Runs the interface's default body before forwarding. The platform delivers these
        // post-event callbacks only from API level 29, so on older devices this method is never
        // called.
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPostCreated(activity, savedInstanceState)
            callbacks.forEach { callback ->
                callback.onActivityPostCreated(activity, savedInstanceState)
            }
        }

        override fun onActivityPostStarted(activity: Activity) {
            super.onActivityPostStarted(activity)
            callbacks.forEach { callback ->
                callback.onActivityPostStarted(activity)
            }
        }

        override fun onActivityPostResumed(activity: Activity) {
            super.onActivityPostResumed(activity)
            callbacks.forEach { callback ->
                callback.onActivityPostResumed(activity)
            }
        }

        override fun onActivityPostPaused(activity: Activity) {
            super.onActivityPostPaused(activity)
            callbacks.forEach { callback ->
                callback.onActivityPostPaused(activity)
            }
        }

        override fun onActivityPostStopped(activity: Activity) {
            super.onActivityPostStopped(activity)
            callbacks.forEach { callback ->
                callback.onActivityPostStopped(activity)
            }
        }

        override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivityPostSaveInstanceState(activity, outState)
            callbacks.forEach { callback ->
                callback.onActivityPostSaveInstanceState(activity, outState)
            }
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            super.onActivityPostDestroyed(activity)
            callbacks.forEach { callback ->
                callback.onActivityPostDestroyed(activity)
            }
        }

        // Pre-events arrive before the activity's own lifecycle method runs and are forwarded the
        // same way, also without logging.
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPreCreated(activity, savedInstanceState)
            callbacks.forEach { callback ->
                callback.onActivityPreCreated(activity, savedInstanceState)
            }
        }

        override fun onActivityPreStarted(activity: Activity) {
            super.onActivityPreStarted(activity)
            callbacks.forEach { callback ->
                callback.onActivityPreStarted(activity)
            }
        }

        override fun onActivityPreResumed(activity: Activity) {
            super.onActivityPreResumed(activity)
            callbacks.forEach { callback ->
                callback.onActivityPreResumed(activity)
            }
        }

        override fun onActivityPrePaused(activity: Activity) {
            super.onActivityPrePaused(activity)
            callbacks.forEach { callback ->
                callback.onActivityPrePaused(activity)
            }
        }

        override fun onActivityPreStopped(activity: Activity) {
            super.onActivityPreStopped(activity)
            callbacks.forEach { callback ->
                callback.onActivityPreStopped(activity)
            }
        }

        override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivityPreSaveInstanceState(activity, outState)
            callbacks.forEach { callback ->
                callback.onActivityPreSaveInstanceState(activity, outState)
            }
        }

        // Like every pre and post handler here, this reaches callbacks only on API level 29 and
        // above.
        override fun onActivityPreDestroyed(activity: Activity) {
            super.onActivityPreDestroyed(activity)
            callbacks.forEach { callback ->
                callback.onActivityPreDestroyed(activity)
            }
        }
    }
}
