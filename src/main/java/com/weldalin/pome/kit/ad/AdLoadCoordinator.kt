/*
 * Runs ad load requests one at a time, choosing among ready requests by priority and then by
 * submission order. submit wraps a request as a Task in a shared list and arranges a single
 * pending drain. drainTasks takes one task and runs its execution, then waits for the completion
 * callback or an 8 second timeout before a cooldown that depends on priority clears loading and
 * drains again. While the throttle flag is set, draining retries every 500 ms; requestThrottle
 * sets it and startThrottleTimer later clears it. requestThrottle must come first, since a
 * throttle requested after the timer makes that timer's reset stale. The queue and the scheduling
 * state change only on the main thread.
 */
package com.weldalin.pome.kit.ad

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

internal object AdLoadCoordinator {

    /**
     * cancel acts only on its first call. The callback is detached before it is invoked, so a
     * re-entrant cancel finds nothing to run. cancelled is volatile because cancel may run on any
     * thread while drainTasks reads it on the main thread.
     */
    internal class CancelToken {
        var callback: ((CancelToken) -> Unit)? = null

        @Volatile
        var cancelled: Boolean = false
            private set

        fun cancel() {
            if (cancelled) return
            cancelled = true
            val callback = callback
            this.callback = null
            callback?.invoke(this)
        }
    }

    /**
     * A higher value is taken first, so a ready BANNER runs before a ready FEED_LOAD whatever
     * their order of submission.
     */
    internal enum class Priority(val value: Int) {
        FEED_LOAD(0),
        BANNER(20)
    }

    /**
     * readyTime is on the uptimeMillis clock. sequence rises with each submission and breaks ties
     * between tasks of equal priority.
     */
    internal data class Task(
        val name: String,
        val priority: Priority,
        val readyTime: Long,
        val token: CancelToken,
        val validation: (() -> Boolean)?,
        val execution: (() -> Unit) -> Unit,
        val sequence: Long
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    private val tasks: MutableList<Task> = mutableListOf()
    /**
     * Set from the start of an execution until the cooldown after it finishes ends; while it is
     * set, drainTasks returns at once.
     */
    private var loading = false
    private var throttled = false
    /**
     * Incremented on each throttle so that a reset posted earlier can see it is stale.
     */
    private var generation: Long = 0
    private var sequenceCounter: Long = 0
    /**
     * The single outstanding drain runnable; scheduledTime is the uptime at which it fires, or 0
     * when there is none.
     */
    private var pendingRunnable: Runnable? = null
    private var scheduledTime: Long = 0

    fun submit(
        name: String,
        priority: Priority,
        delayUntil: Long,
        validation: (() -> Boolean)?,
        execution: (() -> Unit) -> Unit
    ): CancelToken {
        val token = CancelToken()
        // Removal is moved onto the main thread so it cannot interleave with enqueueTask or
        // drainTasks.
        token.callback = { cancelledToken -> runOnMainThread { removeTasksForToken(cancelledToken) } }
        runOnMainThread {
            enqueueTask(token, name, priority, delayUntil, validation, execution)
        }
        return token
    }

    @JvmStatic
    fun startThrottleTimer(delayMs: Long = 1_500L) {
        runOnMainThread {
            postThrottleReset(delayMs)
        }
    }

    @JvmStatic
    fun requestThrottle() {
        runOnMainThread {
            startThrottle()
        }
    }

    private fun enqueueTask(
        token: CancelToken,
        name: String,
        priority: Priority,
        delayUntil: Long,
        validation: (() -> Boolean)?,
        execution: (() -> Unit) -> Unit
    ) {
        if (token.cancelled) return
        val normalizedName = name.ifBlank { "ad" }
        // delayUntil is taken as a delay from now, with negative values treated as 0. For example,
        // uptime 10000 and delayUntil 300 give a readyTime of 10300.
        val readyTime = SystemClock.uptimeMillis() + delayUntil.coerceAtLeast(0L)
        val task = Task(
            name = normalizedName,
            priority = priority,
            readyTime = readyTime,
            token = token,
            validation = validation,
            execution = execution,
            sequence = ++sequenceCounter
        )
        tasks.add(task)
        scheduleDrain(delayUntil)
    }

    private fun matchesToken(token: CancelToken, task: Task): Boolean =
        task.token === token

    private fun removeTasksForToken(token: CancelToken) {
        tasks.removeAll { matchesToken(token, it) }
        // While a load is running, the resume path drains the remaining tasks. When idle, the
        // pending drain may have been meant for a removed task, so it is replaced by one for the
        // earliest remaining task, or by none if the list is empty.
        if (!loading) {
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }
            pendingRunnable = null
            scheduledTime = 0L
            scheduleNextReady()
        }
    }

    private fun startThrottle() {
        generation += 1
        throttled = true
    }

    private fun postThrottleReset(delayMs: Long) {
        val currentGeneration = generation
        mainHandler.postDelayed({
            // 期间再次节流则忽略本次解除
            if (currentGeneration != generation) return@postDelayed
            throttled = false
            scheduleDrain(0L)
        }, delayMs.coerceAtLeast(0L))
    }

    /**
     * Cooldown after a load: loading stays true until it fires, so after a BANNER completes the
     * next load starts no sooner than 800 ms later.
     */
    private fun scheduleResume(delayUntil: Long) {
        mainHandler.postDelayed({
            loading = false
            scheduleDrain(0L)
        }, delayUntil.coerceAtLeast(0L))
    }

    private fun loadDelayFor(priority: Priority): Long = when (priority) {
        Priority.FEED_LOAD -> 1_200L
        Priority.BANNER -> 800L
    }

    private fun scheduleDrain(delayUntil: Long) {
        val delay = delayUntil.coerceAtLeast(0L)
        val readyTime = SystemClock.uptimeMillis() + delay
        // 已有更早的调度则保留
        if (pendingRunnable != null && scheduledTime <= readyTime) return
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        val runnable = object : Runnable {
            override fun run() {
                // The fields are reset only if they still describe this runnable, so a newer
                // drain's record is never wiped.
                if (pendingRunnable === this) {
                    pendingRunnable = null
                    scheduledTime = 0L
                }
                drainTasks()
            }
        }
        pendingRunnable = runnable
        scheduledTime = readyTime
        mainHandler.postDelayed(runnable, delay)
    }

    private fun drainTasks() {
        // No reschedule is needed here, because scheduleResume drains again once loading clears.
        if (loading) return
        if (throttled) {
            scheduleDrain(500L)
            return
        }
        val task = pollNextTask()
        if (task == null) {
            // Nothing is ready yet, so sleep until the earliest future readyTime; an empty list
            // ends the chain until the next submit.
            scheduleNextReady()
            return
        }
        // The task has already been removed by pollNextTask, so a cancelled or rejected task is
        // dropped and the next one is tried at once.
        if (task.token.cancelled || task.validation?.invoke() == false) {
            scheduleDrain(0L)
            return
        }

        loading = true
        var finished = false
        var timeout: Runnable? = null
        // The callback may arrive from any thread and more than once. The finished check makes
        // only the first call cancel the timeout and start the cooldown.
        val callback = {
            runOnMainThread {
                if (!finished) {
                    finished = true
                    timeout?.let { mainHandler.removeCallbacks(it) }
                    timeout = null
                    scheduleResume(loadDelayFor(task.priority))
                }
            }
        }

        try {
            task.execution(callback)
        } catch (throwable: Throwable) {
            Log.e("AdLoadCoordinator", "ad load task failed: ${task.name}", throwable)
            // A thrown exception counts as completion, so the queue does not stall.
            callback()
        }

        // 超时未回调则视为完成
        if (!finished) {
            // If execution called back synchronously on the main thread, finished is already true
            // and no timeout is posted.
            val runnable = Runnable {
                callback()
            }
            timeout = runnable
            mainHandler.postDelayed(runnable, 8_000L)
        }
    }

    /**
     * Among tasks whose readyTime has passed, this picks the highest priority and then the lowest
     * sequence, and removes it. For example, ready BANNER tasks with sequences 3 and 5 beat a
     * FEED_LOAD with sequence 1, and the one with sequence 3 is chosen.
     */
    private fun pollNextTask(): Task? {
        val now = SystemClock.uptimeMillis()
        var best: Task? = null
        tasks.forEach { candidate ->
            if (candidate.readyTime > now) return@forEach
            val currentBest = best
            if (currentBest == null
                || candidate.priority.value > currentBest.priority.value
                || (candidate.priority == currentBest.priority && candidate.sequence < currentBest.sequence)
            ) {
                best = candidate
            }
        }
        val selected = best ?: return null
        tasks.remove(selected)
        return selected
    }

    private fun scheduleNextReady() {
        var earliest: Long? = null
        tasks.forEach { task ->
            if (earliest != null && task.readyTime >= earliest!!) return@forEach
            earliest = task.readyTime
        }
        val nextReady = earliest ?: return
        // The delay is negative if a task is already due; scheduleDrain clamps it to 0.
        val delay = nextReady - SystemClock.uptimeMillis()
        scheduleDrain(delay)
    }

    /**
     * On the main thread the action runs before this returns; from other threads it is posted and
     * runs later.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
            return
        }
        mainHandler.post(action)
    }
}
