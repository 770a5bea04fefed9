/*
 * Counts foreground time per user and day while minors mode is on, and opens the time-limit screen
 * once the daily limit is used up. Activity callbacks keep a weak reference to the started
 * activity and run tickTask every second on the main handler. Each tick adds the elapsed realtime,
 * saves at most every ten seconds and rechecks the limit. Usage is cached per user and day:
 * loadUsage flushes the old pair before loading a new one.
 */
package app.minors

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvi.activity.MinorsModeActivity
import com.weldalin.pome.mvi.activity.MinorsModeTimeLimitActivity
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.launcher.SplashAdActivity
import java.lang.ref.WeakReference
import java.time.LocalDate

object MinorsTimeTracker {
    private const val TICK_INTERVAL_MILLIS = 1_000L
    private const val SAVE_INTERVAL_MILLIS = 10_000L

    private val handler = Handler(Looper.getMainLooper())
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Zero means no timing interval is open, and accumulateUsage does nothing until
     * onActivityStarted sets it.
     */
    private var lastTickMillis = 0L
    private var lastSaveMillis = 0L
    private var limitDialogShown = false

    private var currentUserId: String? = null
    private var currentDate = ""
    private var usedMillis = 0L
    private var usageDirty = false

    /**
     * Reschedules itself each second and ends its own chain once minors mode is off or the
     * activity has been garbage collected.
     */
    private val tickTask = object : Runnable {
        override fun run() {
            if (!MinorsModeSettings.isEnabled()) {
                stopTracking()
                return
            }
            val activity = activityRef?.get()
            if (activity == null) {
                stopTracking()
                return
            }
            accumulateUsage()
            saveIfDue()
            checkActivityLimit(activity)
            handler.postDelayed(this, TICK_INTERVAL_MILLIS)
        }
    }

    /**
     * Flushes first, so unsaved usage for the cached user and day is written before the cache is
     * cleared.
     */
    fun reset() {
        flushUsage()
        currentUserId = null
        currentDate = ""
        usedMillis = 0L
        usageDirty = false
    }

    /**
     * ISO year-month-day in the default time zone. After local midnight the value changes, which
     * makes loadUsage flush the old day and start a new one.
     */
    fun todayString(): String = LocalDate.now().toString()

    /**
     * Example: a 40-minute limit gives 2,400,000 ms, so 2,400,000 ms already used counts as
     * exceeded. The check also loads the cache for the current user and day, which may flush
     * another user's pending usage.
     */
    fun isLimitExceeded(): Boolean {
        val userId = MinorsModeSettings.currentUserId() ?: return false
        if (!MinorsModeSettings.isEnabledFor(userId)) return false
        loadUsage(userId, todayString())
        val limitMillis = MinorsModeSettings.getDailyLimitMinutes(userId) * 60_000L
        return usedMillis >= limitMillis
    }

    fun onLimitActivityResumed(activity: Activity) {
        if (activity is MinorsModeTimeLimitActivity) {
            limitDialogShown = false
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() !== activity) return
        accumulateUsage()
        activityRef?.clear()
        activityRef = null
        lastTickMillis = 0L
        handler.removeCallbacks(tickTask)
        flushUsage()
    }

    /**
     * Accumulating before replacing activityRef credits the time so far to the previous activity.
     * removeCallbacks keeps a single tick chain running.
     */
    fun onActivityStarted(activity: Activity) {
        accumulateUsage()
        if (!MinorsModeSettings.isEnabled()) {
            stopTracking()
            return
        }
        activityRef = WeakReference(activity)
        lastTickMillis = SystemClock.elapsedRealtime()
        lastSaveMillis = lastTickMillis
        if (activity is MinorsModeTimeLimitActivity) {
            limitDialogShown = false
        }
        handler.removeCallbacks(tickTask)
        checkActivityLimit(activity)
        handler.postDelayed(tickTask, TICK_INTERVAL_MILLIS)
    }

    fun onAppBackground() {
        accumulateUsage()
        stopTracking()
    }

    private fun flushUsage() {
        val userId = currentUserId ?: return
        if (!usageDirty || currentDate.isBlank()) return
        MinorsModeSettings.recordUsage(userId, currentDate, usedMillis)
        usageDirty = false
        lastSaveMillis = SystemClock.elapsedRealtime()
    }

    private fun saveIfDue() {
        // With one-second ticks, this writes about every tenth tick.
        if (SystemClock.elapsedRealtime() - lastSaveMillis < SAVE_INTERVAL_MILLIS) return
        flushUsage()
    }

    private fun accumulateUsage() {
        val last = lastTickMillis
        if (last == 0L) return
        val now = SystemClock.elapsedRealtime()
        // Example: last 5,000 and now 6,200 add 1,200 ms. lastTickMillis still moves forward when
        // the activity is not trackable, so splash and minors-screen time is dropped rather than
        // credited later.
        val elapsedMillis = (now - last).coerceAtLeast(0L)
        lastTickMillis = now
        if (elapsedMillis == 0L) return
        val activity = activityRef?.get()
        if (!isTrackable(activity)) return
        val userId = MinorsModeSettings.currentUserId()
        if (userId == null) {
            reset()
            return
        }
        loadUsage(userId, todayString())
        if (!MinorsModeSettings.isEnabledFor(userId)) return
        usedMillis += elapsedMillis
        usageDirty = true
    }

    /**
     * The limit screen finishes itself once the limit is no longer exceeded. MinorsModeActivity is
     * exempt, and any other screen is covered by the limit screen when over the limit.
     */
    private fun checkActivityLimit(activity: Activity) {
        if (activity is MinorsModeTimeLimitActivity) {
            if (!isLimitExceeded()) {
                activity.finish()
            }
            return
        }
        if (activity is MinorsModeActivity) return
        if (isLimitExceeded()) {
            showLimitScreen(activity)
        }
    }

    private fun isTrackable(activity: Activity?): Boolean {
        return activity != null &&
            activity !is MinorsModeTimeLimitActivity &&
            activity !is MinorsModeActivity &&
            activity !is SplashActivity2 &&
            activity !is SplashAdActivity
    }

    private fun showLimitScreen(activity: Activity) {
        // The flag stops each tick from relaunching the limit screen. It is cleared when that
        // screen starts or resumes, and rolled back if the launch throws.
        if (limitDialogShown || activity.isFinishing || activity.isDestroyed) return
        limitDialogShown = true
        try {
            MinorsModeTimeLimitActivity.start(activity)
        } catch (error: Throwable) {
            limitDialogShown = false
            throw error
        }
    }

    private fun stopTracking() {
        handler.removeCallbacks(tickTask)
        activityRef?.clear()
        activityRef = null
        lastTickMillis = 0L
        flushUsage()
    }

    private fun loadUsage(userId: String, date: String) {
        if (currentUserId == userId && currentDate == date) return
        flushUsage()
        currentUserId = userId
        currentDate = date
        usedMillis = MinorsModeSettings.getUsageMillis(userId, date)
        usageDirty = false
    }
}
