/*
 * Prepares a splash ad on an existing Activity so that a separate presentation Activity can take
 * the ready SplashAdManager by id. startPreload creates one SplashPreloadTask. The task checks
 * eligibility, initializes the SDK, inflates and lays out the splash layout off-screen at window
 * size, and loads into it. When rendering completes, it stores the manager as a PreparedAd under a
 * random id and calls onReady. The two fields pendingTask and preparedAd are changed only on the
 * main thread, and while either is set no new preload can start. Each path that destroys a manager
 * also calls AdLoadCoordinator.startThrottleTimer.
 */
package com.weldalin.pome.kit.ad

import account.SessionManager
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.weldalin.pome.R
import java.util.UUID
import app.lifecycle3.AppState
import app.minors.MinorsGuard

/**
 * 开屏材料准备器。
 *
 * 在当前 Activity 上提前准备开屏素材，就绪后交给调用方打开展示 Activity，
 * 展示 Activity 凭 id 取走同一个 SplashAdManager。
 */
object SplashAdPreloader {

    /**
     * foregroundReturn copies the task's mode, so onForegroundReturn discards only material that
     * was prepared in foreground mode.
     */
    data class PreparedAd(
        val id: String,
        val manager: SplashAdManager,
        val foregroundReturn: Boolean
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * At most one task can be in progress, because startPreload fails while this field or
     * preparedAd is set.
     */
    private var pendingTask: SplashPreloadTask? = null
    private var preparedAd: PreparedAd? = null

    /**
     * 结束前台模式下尚在准备的任务并回调失败；释放前台模式下已准备但尚未取走的素材。
     */
    @MainThread
    fun onForegroundReturn() {
        // finish() uses its default notify=true, so the caller's onFailure fires.
        pendingTask?.takeIf { it.isForegroundMode() }?.finish()
        preparedAd?.takeIf { it.foregroundReturn }?.let { discardPreparedAd(it.id) }
    }

    @MainThread
    fun discardPreparedAd(id: String) {
        // The id check makes a stale call do nothing once the ad has been taken or replaced, for
        // example the 3-second discard posted in tryShowPresentation.
        preparedAd?.takeIf { it.id == id }?.let {
            preparedAd = null
            it.manager.destroy()
            // Every destroyed manager is paired with one startThrottleTimer, matching the
            // requestThrottle made when its task began.
            AdLoadCoordinator.startThrottleTimer()
        }
    }

    @MainThread
    fun startPreload(
        activity: Activity,
        enforceForegroundMode: Boolean,
        onReady: (Activity, String) -> Unit,
        onFailure: () -> Unit
    ) {
        // A duplicate or late request is rejected at once through onFailure and is not queued.
        if (pendingTask != null || preparedAd != null || activity.isFinishing || activity.isDestroyed) {
            onFailure()
            return
        }
        val task = SplashPreloadTask(activity, enforceForegroundMode, onReady, onFailure)
        // The field is set before beginPreload because beginPreload can finish synchronously, and
        // release clears the field only when it still holds this task.
        pendingTask = task
        task.beginPreload()
    }

    @MainThread
    fun takePreparedAd(id: String): SplashAdManager? {
        // An unknown or stale id returns null. On success the preloader drops its reference and
        // hands the manager over.
        val prepared = preparedAd?.takeIf { it.id == id } ?: return null
        preparedAd = null
        // If the material stopped being showable after onReady, it is destroyed here and null is
        // returned.
        if (!prepared.manager.isReadyToShow()) {
            prepared.manager.destroy()
            AdLoadCoordinator.startThrottleTimer()
            return null
        }
        return prepared.manager
    }

    private class SplashPreloadTask(
        private val activity: Activity,
        private val useForeground: Boolean,
        private val onReady: (Activity, String) -> Unit,
        private val onFailure: () -> Unit
    ) : SplashAdManager.Listener, LifecycleEventObserver {

        fun isForegroundMode() = useForeground

        /**
         * The manager gets this task as its listener, so render, close and error results come back
         * to the overrides below.
         */
        private val manager = SplashAdManager(this)
        private var splashView: View? = null
        /**
         * Once release sets this flag, every later callback, runnable and finish call returns
         * early.
         */
        private var finished = false
        /**
         * One runnable is reused as three timeouts in turn: 3 s for SDK init,
         * config.loadTimeoutMillis for the load, and 1 s after rendering in foreground mode.
         */
        private val timeoutRunnable = Runnable { finish(notify = true) }
        /**
         * This runnable re-polls for a host every 100 ms.
         */
        private val retryRunnable = Runnable { tryShowPresentation() }
        private val sdkCallback = object : TTAdManagerHolder.InitCallback2 {
            override fun onSuccess() {
                mainHandler.post { prepareView() }
            }

            override fun onFail(code: Int, msg: String?) {
                mainHandler.post {
                    Log.w("SplashAdPreloader", "Splash SDK initialization failed: $code, $msg")
                    finish(notify = true)
                }
            }
        }

        @MainThread
        fun beginPreload() {
            // Minors mode, or an account that should not see ads, ends the task with failure
            // before any SDK work starts.
            if (MinorsGuard.isMinorsMode() || !SessionManager.shouldShowAds()) {
                finish(notify = true)
                return
            }
            // Only the non-foreground mode ties itself to the given Activity's lifecycle, because
            // foreground mode may present on a different host.
            if (!useForeground) {
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
            }
            AdLoadCoordinator.requestThrottle()
            Log.d("SplashAdPreloader", "Preparing splash material on the current Activity")
            // This timeout covers SDK initialization. prepareView removes it and arms the load
            // timeout.
            mainHandler.postDelayed(timeoutRunnable, 3_000L)
            try {
                // A synchronous throw from initialization ends the task the same way as an onFail
                // callback.
                TTAdManagerHolder.initAdsWithCallback(activity.applicationContext, sdkCallback)
            } catch (error: Throwable) {
                Log.e("SplashAdPreloader", "Splash SDK initialization failed", error)
                finish(notify = true)
            }
        }

        @MainThread
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // When the source Activity is destroyed, the task is cleaned up quietly and
                // onFailure is not called.
                finish(notify = false)
            }
        }

        @MainThread
        private fun prepareView() {
            if (finished) return
            mainHandler.removeCallbacks(timeoutRunnable)
            // Foreground mode prefers the Activity that AppState currently reports as valid and
            // falls back to the original one.
            val target = if (useForeground) AppState.findValidActivity() ?: activity else activity
            if (target.isFinishing || target.isDestroyed) {
                finish(notify = true)
                return
            }
            val decorView = target.window.decorView
            val width: Int
            val height: Int
            // On API 30 and later, window bounds give the size even before layout. Below that, the
            // decor view reports 0 until it is laid out, and the size check then fails the task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = target.windowManager.currentWindowMetrics.bounds
                width = bounds.width()
                height = bounds.height()
            } else {
                width = decorView.width
                height = decorView.height
            }
            if (width <= 0 || height <= 0) {
                finish(notify = true)
                return
            }
            try {
                // The view is inflated with no parent and never attached. It is measured with
                // EXACTLY specs and laid out at full size, for example 1080x2400, so the ad
                // container has real dimensions.
                val view = target.layoutInflater.inflate(R.layout.activity_splash, null)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                view.measure(widthSpec, heightSpec)
                view.layout(0, 0, width, height)
                // Keeping the view referenced holds the off-screen layout alive until release.
                splashView = view
                manager.setActivity(target)
                mainHandler.postDelayed(timeoutRunnable, manager.config.loadTimeoutMillis.toLong())
                // This only loads into the iv_splash container. The outcome arrives through
                // onSplashRendered or onSplashError.
                manager.checkLoadOnly(view.findViewById<ViewGroup>(R.id.iv_splash))
            } catch (error: Throwable) {
                Log.e("SplashAdPreloader", "Splash material preparation failed", error)
                finish(notify = true)
            }
        }

        override fun onSplashRendered(manager: SplashAdManager) {
            if (finished) return
            mainHandler.removeCallbacks(timeoutRunnable)
            if (useForeground) {
                // 前台模式下保留 1 秒兜底超时，防止等待可用宿主时准备一直挂起。
                mainHandler.postDelayed(timeoutRunnable, 1_000L)
            }
            tryShowPresentation()
        }

        @MainThread
        private fun tryShowPresentation() {
            if (finished) return
            val host = if (useForeground) {
                // needStarted=true narrows the lookup to a host that has been started.
                AppState.findValidActivity(needStarted = true)
            } else {
                activity
            }
            val state = (host as? LifecycleOwner)?.lifecycle?.currentState
            // Only foreground mode can retry here, because in the other mode host is the non-null
            // source Activity. The 1-second timeout bounds these 100 ms polls.
            if (host == null || (useForeground && state == Lifecycle.State.INITIALIZED)) {
                mainHandler.postDelayed(retryRunnable, 100L)
                return
            }
            // Any failed check destroys the manager through finish and reports failure.
            if (
                !manager.isReadyToShow() ||
                host.isFinishing ||
                host.isDestroyed ||
                (useForeground && state != null && !state.isAtLeast(Lifecycle.State.CREATED)) ||
                MinorsGuard.isMinorsMode() ||
                !SessionManager.shouldShowAds()
            ) {
                finish(notify = true)
                return
            }
            // release marks the task finished and clears pendingTask but does not destroy the
            // manager, which passes to preparedAd.
            release()
            // A random id lets the presentation Activity and the delayed discard match exactly
            // this material.
            val adId = UUID.randomUUID().toString()
            preparedAd = PreparedAd(adId, manager, useForeground)
            // 展示阶段 3 秒内未取走素材则释放，避免长期占用广告资源。
            mainHandler.postDelayed({ discardPreparedAd(adId) }, 3_000L)
            Log.d("SplashAdPreloader", "Splash material ready, opening presentation Activity")
            onReady(host, adId)
        }

        /**
         * Closing while the ad is still being prepared counts as a failure.
         */
        override fun onSplashClosed(manager: SplashAdManager) = finish(notify = true)

        override fun onSplashError(manager: SplashAdManager, code: Int, message: String?) {
            Log.w("SplashAdPreloader", "Splash material preparation failed: $code, $message")
            finish(notify = true)
        }

        @MainThread
        fun finish(notify: Boolean = true) {
            if (finished) return
            // release runs first so that finished blocks re-entry. Then the manager is destroyed,
            // the throttle timer starts, and the caller is notified.
            release()
            manager.destroy()
            AdLoadCoordinator.startThrottleTimer()
            if (notify) onFailure()
        }

        @MainThread
        private fun release() {
            finished = true
            mainHandler.removeCallbacks(timeoutRunnable)
            mainHandler.removeCallbacks(retryRunnable)
            TTAdManagerHolder.removeCallback(sdkCallback)
            if (!useForeground) {
                (activity as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            }
            splashView = null
            // The identity check clears the shared slot only if it still points to this task.
            if (pendingTask === this) pendingTask = null
        }
    }
}
