/*
 * Loads, renders and shows a full-screen splash ad through the ad SDK, and reports progress to a
 * weakly held Listener. checkLoadOnly and checkLoadAndShow move to the main thread, wait until the
 * container is laid out and the SDK is ready (retrying on a timer), then loadAd requests an ad
 * sized to the container. SDK callbacks reach LoadListener and ShowListener, which post to the
 * main thread with the request id captured when they were created; handlers drop any callback
 * whose id no longer matches requestId or that arrives after destroy. A rendered ad is cached in
 * splashAd and either shown at once or later through showInContainer; close, render failure and
 * destroy release it through destroyAd. setActivity must be called before loading, because loadAd
 * reports ERROR_EMPTY_ACTIVITY without a live activity.
 */
package com.weldalin.pome.kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import java.lang.ref.WeakReference

/**
 * Pangle 开屏广告管理器。
 *
 * 负责开屏广告的加载、前置渲染和最终显示。生命周期由外部 activity 控制：
 * - [checkLoadOnly]: 只加载+渲染缓存，不直接展示。
 * - [checkLoadAndShow]: 加载完成后直接展示到 container。
 * - [showInContainer]: 展示已缓存的广告到指定 container。
 */
class SplashAdManager(listener: Listener) {
    /**
     * Held only through a WeakReference, so the caller must keep its own strong reference or
     * callbacks silently stop; only onSplashError and onSplashClosed have no default body.
     */
    interface Listener {
        fun onSplashError(manager: SplashAdManager, code: Int, message: String?)
        fun onSplashClosed(manager: SplashAdManager)
        fun onSplashClicked(manager: SplashAdManager) {}
        fun onSplashRendered(manager: SplashAdManager) {}
        fun onSplashLoaded(manager: SplashAdManager) {}
        fun onSplashShown(manager: SplashAdManager) {}
    }

    /**
     * @param retryWhenSdkNotReadyMillis SDK 未就绪时重试间隔，单位毫秒。
     * @param loadTimeoutMillis 广告拉取超时时间，单位毫秒。
     */
    data class Config(
        val retryWhenSdkNotReadyMillis: Long = 300L,
        val loadTimeoutMillis: Int = 7000,
    ) {
        override fun toString(): String {
            return "Config(retryWhenSdkNotReadyMillis=$retryWhenSdkNotReadyMillis, loadTimeoutMillis=$loadTimeoutMillis)"
        }
    }

    /**
     * Main-looper handler used to post SDK callbacks, layout re-checks and the delayed SDK-ready
     * retry; handleDestroy removes the pending retry from it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var destroyed = false           // destroy 后为 true，所有回调 no-op。
    private var requestId = 0L              // 每次 loadAd++，回调携带时用于判断是否已过期。
    /**
     * Nullable so destroy() can drop it; currentListener() then returns null and every
     * notification is skipped.
     */
    private var listenerRef : WeakReference<Listener>? = WeakReference(listener)
    private var activityRef : WeakReference<Activity>? = null
    private var containerRef: WeakReference<ViewGroup>? = null

    private var loading = false             // loadAd 正在执行。
    private var showOnRender = true         // render success 后是否立即展示（false=只预加载）。
    private var loadListener: TTAdNative.CSJSplashAdListener? = null  // 需强引用，防止被 GC。

    private var presented = false           // showSplash 后为 true，防止重复 showSplashView。
    private var splashAd: CSJSplashAd? = null
    private var showListener: CSJSplashAd.SplashAdListener? = null    // 需强引用，同上。

    private var retryTask: Runnable? = null // SDK 未就绪时的重试 Runnable，缓存以便取消。

    /**
     * Default values only: the retry delay is 300 ms and the load timeout 7000 ms.
     */
    val config = Config()

    /**
     * 以指定运行环境检查并加载/渲染开屏广告，不触发最终展示。
     *
     * 调用 [showInContainer] 完成展示。
     */
    fun checkLoadOnly(group: ViewGroup?) {
        checkLoad(group, false)
    }

    /**
     * 以指定运行环境检查并加载/渲染开屏广告，验证后立即展示。
     *
     * @see [checkLoadOnly]
     */
    fun checkLoadAndShow(group: ViewGroup?) {
        checkLoad(group, true)
    }

    /**
     * showOnRender is applied inside checkLoadImpl on the main thread, so the mode and
     * containerRef are always recorded together.
     */
    private fun checkLoad(group: ViewGroup?, showOnRender: Boolean) {
        runOnMain { checkLoadImpl(group, showOnRender) }
    }

    /**
     * Refuses a second request while loading is true, and needs a live activity and a container
     * with positive size; on these errors loading stays false. Each accepted call bumps requestId,
     * so callbacks from earlier requests become stale.
     */
    fun loadAd() {
        if (loading) return
        val activity = getActivity()
        if (activity == null) {
            currentListener()?.onSplashError(this, ERROR_EMPTY_ACTIVITY, "empty splash activity")
            return
        }
        val group = containerRef?.get()
        if (group == null || group.width <= 0 || group.height <= 0) {
            currentListener()?.onSplashError(this, ERROR_EMPTY_CONTAINER, "empty splash container size")
            return
        }
        loading = true
        requestId++
        val reqId = requestId
        // loadListener keeps the listener strongly reachable, while the listener holds the manager
        // only weakly, so a pending SDK callback cannot keep the manager alive.
        val listener = LoadListener(WeakReference(this), reqId).also { loadListener = it }
        // The slot asks for the container's pixel size, e.g. a 1080x2160 container requests
        // 1080x2160 images, with the 7000 ms default timeout.
        TTAdManagerHolder.getAdManager()
                .createAdNative(activity)
                .loadSplashAd(buildAdSlot(group.width, group.height), listener, config.loadTimeoutMillis)
    }

    /**
     * SDK callbacks may arrive on any thread; each post method forwards to its handle counterpart
     * on the main thread with the request id the listener was built with.
     */
    private fun postLoadFail(reqId: Long, error: CSJAdError) {
        runOnMain { handleLoadFail(this, reqId, error) }
    }

    private fun postLoadSuccess(reqId: Long) {
        runOnMain { handleLoadSuccess(this, reqId) }
    }

    private fun postRenderFail(reqId: Long, ad: CSJSplashAd, error: CSJAdError) {
        runOnMain { handleRenderFail(this, reqId, ad, error) }
    }

    private fun postRenderSuccess(reqId: Long, ad: CSJSplashAd) {
        runOnMain { handleRenderSuccess(this, reqId, ad) }
    }

    private fun postClick(reqId: Long) {
        runOnMain { handleClick(this, reqId) }
    }

    private fun postClose(reqId: Long) {
        runOnMain { handleClose(this, reqId) }
    }

    private fun postShow(reqId: Long) {
        runOnMain { handleShow(this, reqId) }
    }

    /**
     * Example: a load is issued with id 1, then destroy or a new loadAd raises requestId to 2, so
     * a late render callback carrying 1 returns false here and is ignored.
     */
    private fun isCurrentRequest(reqId: Long): Boolean {
        return !destroyed && reqId == requestId
    }

    private fun handleClick(manager: SplashAdManager, reqId: Long) {
        if (!manager.isCurrentRequest(reqId)) return
        Log.d(TAG, "splash click")
        manager.currentListener()?.onSplashClicked(manager)
    }

    /**
     * The ad is released and cleared, so isReadyToShow then returns false and a later
     * showInContainer reports ERROR_AD_NOT_READY.
     */
    private fun handleClose(manager: SplashAdManager, reqId: Long) {
        if (!manager.isCurrentRequest(reqId)) return
        manager.destroyAd(manager.splashAd)
        manager.splashAd = null
        manager.showListener = null
        manager.currentListener()?.onSplashClosed(manager)
    }

    /**
     * Runs on the main thread after destroy() has already set destroyed and dropped the listener.
     */
    private fun handleDestroy(manager: SplashAdManager) {
        // 递增 requestId，使所有 in-flight 回调 isCurrentRequest 永远返回 false。
        manager.requestId++
        manager.loading = false
        // Cancels a queued SDK-ready retry so checkLoadImpl is not re-entered after destroy.
        manager.retryTask?.let { manager.mainHandler.removeCallbacks(it) }
        manager.retryTask = null
        manager.destroyAd(manager.splashAd)
        manager.splashAd = null
        // 清除强引用，允许 GC 回收已无需接收回调的 listener。
        manager.loadListener = null
        manager.showListener = null
        // Removes the ad view from the container before the reference is dropped.
        manager.containerRef?.get()?.removeAllViews()
        manager.containerRef = null
        manager.activityRef = null
    }

    /**
     * Clearing loading lets a later loadAd start a fresh request.
     */
    private fun handleLoadFail(manager: SplashAdManager, reqId: Long, error: CSJAdError) {
        if (!manager.isCurrentRequest(reqId)) return
        manager.loading = false
        Log.d(TAG, "splash load fail, errCode: ${error.code}, errMsg: ${error.msg}")
        manager.currentListener()?.onSplashError(manager, error.code, error.msg)
    }

    /**
     * loading stays true here; the request counts as running until a render success or failure
     * arrives.
     */
    private fun handleLoadSuccess(manager: SplashAdManager, reqId: Long) {
        if (!manager.isCurrentRequest(reqId)) return
        Log.d(TAG, "splash load success")
        manager.currentListener()?.onSplashLoaded(manager)
    }

    /**
     * The ad is destroyed on both branches; only the current request also clears loading and
     * reports the error.
     */
    private fun handleRenderFail(manager: SplashAdManager, reqId: Long, ad: CSJSplashAd, error: CSJAdError) {
        if (!manager.isCurrentRequest(reqId)) {
            // 过期请求：但广告已实例化，需销毁防止泄漏。
            manager.destroyAd(ad)
            return
        }
        manager.loading = false
        // 当前请求失败，同样销毁 ad 防止泄漏。
        manager.destroyAd(ad)
        Log.d(TAG, "splash render fail, errCode: ${error.code}, errMsg: ${error.msg}")
        manager.currentListener()?.onSplashError(manager, error.code, error.msg)
    }

    /**
     * A stale result is destroyed rather than cached, so only the latest request can fill
     * splashAd.
     */
    private fun handleRenderSuccess(manager: SplashAdManager, reqId: Long, ad: CSJSplashAd) {
        if (!manager.isCurrentRequest(reqId)) {
            // 过期请求：销毁已实例化的广告，防止泄漏。
            manager.destroyAd(ad)
            return
        }
        val group = manager.containerRef?.get()
        // container 或 Activity 已不可用时，手动调用 destroyAd 释放 ad。
        if (group == null || manager.showOnRender && manager.getActivity() == null) {
            manager.loading = false
            manager.destroyAd(ad)
            manager.currentListener()?.onSplashError(manager, ERROR_CONTAINER_RELEASED, "splash render target released")
            return
        }
        Log.d(TAG, "splash render success")
        manager.loading = false
        // 无论是否立即展示，都缓存广告，支持后续 showInContainer() 触发展示。
        manager.splashAd = ad
        // Resets presented so this newly cached ad may be shown once.
        manager.presented = false
        if (manager.showOnRender) {
            manager.showSplash(group)
        } else {
            manager.currentListener()?.onSplashRendered(manager)
        }
    }

    /**
     * Reports the SDK's own show event; onSplashRendered is sent separately by showSplash once
     * showSplashView returns.
     */
    private fun handleShow(manager: SplashAdManager, reqId: Long) {
        if (!manager.isCurrentRequest(reqId)) return
        Log.d(TAG, "splash show")
        manager.currentListener()?.onSplashShown(manager)
    }

    /**
     * showListener 通过 WeakReference 持有 manager，避免 splashAd 长期持有 manager 导致泄漏。
     *
     * @param managerRef 弱引用，避免 listener 对象间接持有 manager 形成循环引用。
     * @param requestId  注册时的 requestId 快照，用于丢弃过期请求的回调。
     */
    private class ShowListener(
        private val managerRef: WeakReference<SplashAdManager>,
        private val requestId: Long
    ) : CSJSplashAd.SplashAdListener {
        /**
         * The ad argument is not used; only the captured request id decides whether the event
         * still applies.
         */
        override fun onSplashAdShow(ad: CSJSplashAd) {
            managerRef.get()?.postShow(requestId)
        }
        override fun onSplashAdClick(ad: CSJSplashAd) {
            managerRef.get()?.postClick(requestId)
        }
        /**
         * closeType is ignored, so every kind of close is handled the same way.
         */
        override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
            managerRef.get()?.postClose(requestId)
        }
    }

    /**
     * Built the same way as ShowListener: a weak manager and a snapshot of the request id; if the
     * manager has been collected, callbacks are dropped.
     */
    private class LoadListener(
        private val managerRef: WeakReference<SplashAdManager>,
        private val requestId: Long
    ) : TTAdNative.CSJSplashAdListener {
        /**
         * The ad argument may be null and is not kept; the ad is cached only from
         * onSplashRenderSuccess.
         */
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            managerRef.get()?.postLoadSuccess(requestId)
        }
        override fun onSplashLoadFail(error: CSJAdError) {
            managerRef.get()?.postLoadFail(requestId, error)
        }
        override fun onSplashRenderSuccess(ad: CSJSplashAd) {
            managerRef.get()?.postRenderSuccess(requestId, ad)
        }
        override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
            managerRef.get()?.postRenderFail(requestId, ad, error)
        }
    }

    private fun currentListener(): Listener? {
        return listenerRef?.get()
    }

    /**
     * Order of checks: destroyed, null container, record mode and container, wait for layout, wait
     * for the SDK, then loadAd; each wait re-enters this method instead of going on.
     */
    private fun checkLoadImpl(group: ViewGroup?, showOnRender: Boolean) {
        if (destroyed) return
        if (group == null) {
            currentListener()?.onSplashError(this, ERROR_EMPTY_CONTAINER, "empty splash container")
            return
        }
        this.showOnRender = showOnRender
        containerRef = WeakReference(group)
        if (!group.isLaidOut || group.isLayoutRequested) {
            // 容器未完成本轮布局 → 监听下一次 onLayoutChange，确保 width/height 有效后再执行检查。
            if (group.isLaidOut && !group.isLayoutRequested) {
                mainHandler.post { checkLoadImpl(group, showOnRender) }
            } else {
                // The listener removes itself on its first call so it fires once, and the re-check
                // is posted rather than run inside the layout pass.
                group.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        mainHandler.post { checkLoadImpl(group, showOnRender) }
                    }
                })
            }
            return
        }
        // Retries every retryWhenSdkNotReadyMillis, 300 ms by default, with no limit, until the
        // SDK is ready or destroy cancels the task.
        if (!TTAdSdk.isSdkReady()) {
            Log.i(TAG, "checkLoadSplashAd, TTAdSdk.isSdkReady: false")
            // SDK 未初始化 → 延迟重试，不触发广告拉取。
            scheduleRetry()
            return
        }
        Log.i(TAG, "checkLoadSplashAd, TTAdSdk.isSdkReady: true")
        loadAd()
    }

    /**
     * destroyed and listenerRef change at once on the calling thread, so callbacks already queued
     * before handleDestroy runs are ignored too.
     */
    fun destroy() {
        destroyed = true
        listenerRef = null  // 释放监听器引用
        runOnMain { handleDestroy(this) }
    }

    /**
     * Runs inline when already on the main thread; otherwise the block is queued behind other
     * posted work.
     */
    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    /**
     * Removes any earlier pending retry first, so at most one retry is ever queued.
     */
    private fun scheduleRetry() {
        retryTask?.let { mainHandler.removeCallbacks(it) }
        retryTask = Runnable { retryCheck() }.also {
            mainHandler.postDelayed(it, config.retryWhenSdkNotReadyMillis)
        }
    }

    /**
     * Clears retryTask because the runnable has run, then re-checks with the container and mode
     * saved by the last checkLoadImpl.
     */
    private fun retryCheck() {
        retryTask = null
        checkLoadImpl(containerRef?.get(), showOnRender)
    }

    /**
     * presented is set before showing, so re-entry cannot show the same ad twice; the ShowListener
     * takes the requestId current at show time.
     */
    private fun showSplash(group: ViewGroup) {
        val ad = splashAd ?: return
        // presented 防止同一 ad 被重复 show；destroyed 防止 destroy 后仍 show。
        if (presented || destroyed) return
        presented = true
        // listener 通过弱引用持有 manager。
        val listener = ShowListener(WeakReference(this), requestId).also { showListener = it }
        ad.setSplashAdListener(listener)
        // Clears the container so the ad view is its only child.
        group.removeAllViews()
        try {
            ad.showSplashView(group)
            // showSplashView 返回 void，不抛异常即视为成功。
            currentListener()?.onSplashRendered(this)
        } catch (throwable: Throwable) {
            // presented stays true after a failure, so this ad cannot be shown again.
            Log.e(TAG, "Splash ad presentation failed", throwable)
            currentListener()?.onSplashError(this, ERROR_SHOW_FAILED, throwable.message)
        }
    }

    /**
     * May be called from any thread; it is re-posted until the container has been laid out.
     */
    fun showInContainer(container: ViewGroup) {
        runOnMain { showInContainerImpl(container) }
    }

    private fun showInContainerImpl(container: ViewGroup) {
        // 已销毁或已 show 的广告无法再次展示，直接通知错误。
        if (!isReadyToShow()) {
            currentListener()?.onSplashError(this, ERROR_AD_NOT_READY, "splash ad is no longer ready")
            return
        }
        if (!container.isLaidOut || container.isLayoutRequested) {
            if (container.isLaidOut && !container.isLayoutRequested) {
                mainHandler.post { showInContainer(container) }
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        mainHandler.post { showInContainer(container) }
                    }
                })
            }
            return
        }
        // A laid-out container can still be empty, e.g. height 0 gives ERROR_EMPTY_CONTAINER.
        if (container.width <= 0 || container.height <= 0) {
            currentListener()?.onSplashError(this, ERROR_EMPTY_CONTAINER, "empty splash container size")
            return
        }
        // Replaces the stored container so handleDestroy clears the one that holds the ad view.
        containerRef = WeakReference(container)
        showSplash(container)
    }

    /**
     * Example: with a cached, unshown ad and no mediation manager this returns true; if the
     * mediation manager reports isReady false, it returns false.
     */
    fun isReadyToShow(): Boolean {
        if (destroyed || presented || splashAd == null) return false
        val ad = splashAd ?: return false
        val manager = ad.mediationManager
        return manager == null || manager.isReady
    }

    /**
     * Must be set before loadAd; getActivity also rejects a finishing or destroyed activity.
     */
    fun setActivity(activity: Activity?) {
        activityRef = if (activity != null) WeakReference(activity) else null
    }

    fun setListener(listener: Listener) {
        listenerRef = WeakReference(listener)
    }

    /**
     * The mediation slot is muted with volume 0.
     */
    private fun buildAdSlot(width: Int, height: Int): AdSlot {
        val mediationParams = object : MediationSplashRequestInfo("pangle", "YOUR_APP_ID", "YOUR_SPLASH_SLOT_ID", "") {}
        return AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0f)
                        .setMediationSplashRequestInfo(mediationParams)
                        .build())
                .build()
    }

    private fun getActivity(): Activity? {
        return activityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    /**
     * 手动释放 CSJSplashAd 占用的资源，防止泄漏。
     *
     * 在 destroy / 关闭 / 渲染失败 / 渲染目标已释放时调用。
     */
    private fun destroyAd(ad: CSJSplashAd?) {
        // A null ad is a no-op; detaching both listeners stops the SDK from calling into the old
        // ShowListener, and exceptions are logged and swallowed so cleanup callers continue.
        if (ad == null) return
        try {
            ad.setSplashAdListener(null)
            ad.setSplashCardListener(null)
            ad.mediationManager?.destroy()
        } catch (throwable: Throwable) {
            Log.w(TAG, "destroy splash ad failed", throwable)
        }
    }

    /**
     * Local error codes passed to onSplashError, next to codes taken from CSJAdError.
     */
    companion object {
        private const val TAG = "SplashAdManager"
        private const val ERROR_SHOW_FAILED = -3
        private const val ERROR_EMPTY_ACTIVITY = -2
        private const val ERROR_EMPTY_CONTAINER = -1
        /** 广告渲染完成时容器或 Activity 已不可用 */
        private const val ERROR_CONTAINER_RELEASED = -1
        /** 广告已被 show、已销毁或不再可用 */
        private const val ERROR_AD_NOT_READY = -3
    }
}
