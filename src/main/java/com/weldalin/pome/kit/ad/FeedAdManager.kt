/*
 * Keeps a small pool of feed ads from the ad SDK for a list or waterfall feed, loading one ad at a
 * time and handing out rendered items. loadAds checks the SDK and the pool and queues a request
 * with AdLoadCoordinator. Its callback runs startLoad, which issues the SDK request and arms an 8
 * s timeout. A loaded ad becomes an item in both activeItems and pool, is rendered by showItem,
 * and is then taken by takeReadyItem. Load state lives in loadTicket, pendingFinish and
 * requestSeq. Bumping requestSeq marks any callback still in flight as stale. Most state changes
 * go through runOnMainThread, so calls made from other threads take effect later.
 */
package com.weldalin.pome.kit.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.weldalin.pome.util.Dimens
import com.qq.e.ads.cfg.VideoOption
import java.lang.ref.WeakReference
import kotlin.math.max

class FeedAdManager(context: Context, listener: Listener) {

    companion object {
        private const val LOAD_TIMEOUT_MILLIS = 8000L
    }

    data class Config(
        val poolTargetSize: Int = 1,
        val maxManagedAdCount: Int = 10,
        val minLoadIntervalMillis: Long = 3000L,
        val retryWhenSdkNotReadyMillis: Long = 3000L,
        val firstAdInsertPosition: Int = 5,
        val stoppedScrollLeadItems: Int = 3,
        val minContentCountBetweenAds: Int = 13
    )

    enum class DisplayMode {
        LIST,
        FALL
    }

    class FeedAdItem(
        val ad: TTFeedAd,
        val displayMode: DisplayMode,
    ) {
        /**
         * True once the ad can be shown: immediately for non-express ads, after onRenderSuccess
         * for express ones.
         */
        var isReady: Boolean = false
        var rendering: Boolean = false
        // Set once the item has been handed out or destroyed.
        var isTaken: Boolean = false
        var width: Float = 0f
        var height: Float = 0f
        val createdUptime = SystemClock.uptimeMillis()
    }

    /**
     * Only onAdShown, onItemRemoved and onLoadError must be implemented. Error code -1 means an
     * empty result and -2 a timeout; other codes come from the SDK.
     */
    interface Listener {
        fun onItemLoaded(manager: FeedAdManager, item: FeedAdItem) = Unit
        fun onItemRendered(manager: FeedAdManager, item: FeedAdItem) = Unit
        fun onAdShown(manager: FeedAdManager, item: FeedAdItem)
        fun onAdClicked(manager: FeedAdManager, item: FeedAdItem) = Unit
        fun onItemRemoved(manager: FeedAdManager, item: FeedAdItem)
        fun onLoadError(manager: FeedAdManager, code: Int, message: String)
    }

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pool = ArrayList<FeedAdItem>()
    private val activeItems = ArrayList<FeedAdItem>()
    /**
     * Held weakly, so the caller must keep its own reference to the listener, or callbacks
     * silently stop.
     */
    private var listenerRef: WeakReference<Listener>? = WeakReference(listener)
    private var activityRef: WeakReference<Activity>? = null

    var config: Config = Config()
        private set
    /**
     * Read when a request is built and again when the item is stamped, so changing it mid-load
     * affects both.
     */
    var displayMode: DisplayMode = DisplayMode.LIST
    /**
     * Incremented to invalidate in-flight requests; callbacks compare their captured value against
     * it.
     */
    private var requestSeq = 0L
    private var lastRequestUptime = 0L
    private var loadTicket: AdLoadCoordinator.CancelToken? = null
    /**
     * Completion callback from the coordinator for the running request; non-null means a request
     * is outstanding.
     */
    private var pendingFinish: (() -> Unit)? = null
    private var retryTask: Runnable? = null
    private var timeoutTask: Runnable? = null

    var enabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                cancelPendingLoadAsync()
            }
        }

    val activeCount: Int
        get() = activeItems.size

    val poolReadyCount: Int
        get() = pool.count { it.isReady && !it.isTaken }

    private val listener: Listener?
        get() = listenerRef?.get()

    /**
     * allowWhileLoading is true once a ticket has been issued for this very load, so its own
     * ticket does not block it.
     */
    private fun canStartLoad(allowWhileLoading: Boolean = false): Boolean {
        if (!enabled) return false
        if (!allowWhileLoading && loadTicket != null) return false
        if (pendingFinish != null) return false
        if (pool.size >= config.poolTargetSize) return false
        return activeItems.size < config.maxManagedAdCount
    }

    private fun canLoadMore(): Boolean {
        if (!enabled) return false
        return activeItems.size < config.maxManagedAdCount
                && pool.size < config.poolTargetSize
    }

    private fun cancelPendingLoadAsync() {
        // The sequence bump makes a late SDK response count as stale, so its ad is destroyed
        // rather than pooled.
        runOnMainThread {
            requestSeq++
            loadTicket?.cancel()
            loadTicket = null
            timeoutTask?.let(mainHandler::removeCallbacks)
            timeoutTask = null
            // Invoking the stored finish hands the coordinator slot back even though the request
            // never completed.
            runPendingFinish()
            retryTask?.let(mainHandler::removeCallbacks)
            retryTask = null
        }
    }

    fun destroyAllAsync() {
        runOnMainThread {
            cancelPendingLoadAsync()
            // Iterates a copy because destroyItem removes from activeItems. Each pooled item is
            // also in activeItems, so this destroys taken items as well, without notifying the
            // listener.
            activeItems.toList().forEach { destroyItem(it, false) }
            pool.clear()
            activeItems.clear()
        }
    }

    /**
     * Off the main thread the lookup is posted, and the method returns null without waiting for
     * it. On the main thread it removes the first ready, untaken item from the pool. The item
     * stays in activeItems until dismissed or destroyed.
     */
    fun takeReadyItem(): FeedAdItem? {
        var item: FeedAdItem? = null
        runOnMainThread {
            item = pool.firstOrNull { it.isReady && !it.isTaken }?.also {
                it.isTaken = true
                pool.remove(it)
            }
        }
        return item
    }

    fun loadAds() {
        runOnMainThread {
            if (!enabled) return@runOnMainThread
            // An SDK that is not ready yet causes a retry after retryWhenSdkNotReadyMillis instead
            // of a failure.
            if (!TTAdSdk.isSdkReady()) {
                scheduleRetry(config.retryWhenSdkNotReadyMillis)
                return@runOnMainThread
            }
            if (!canStartLoad()) return@runOnMainThread
            // If the last request was 1200 ms ago with a 3000 ms interval, the ticket is delayed
            // 1800 ms. Before any request, lastRequestUptime is 0, so the delay is 0.
            val delay = computeRetryDelay()
            loadTicket = AdLoadCoordinator.submit(
                name = "feed",
                priority = AdLoadCoordinator.Priority.FEED_LOAD,
                delayUntil = delay,
                validation = {
                    val canStart = enabled && TTAdSdk.isSdkReady() && canStartLoad(true)
                    if (!canStart) loadTicket = null
                    canStart
                }
            ) { finish -> startLoad(finish) }
        }
    }


    private fun startLoad(finish: () -> Unit) {
        // The finish callback is still invoked, so the coordinator is not left waiting on a load
        // that never started.
        if (!enabled || !canStartLoad(true)) {
            finish()
            loadTicket = null
            return
        }

        val seq = requestSeq
        // Storing finish before the request means the timeout, error and success paths can all
        // release it through resetLoadState.
        pendingFinish = finish
        lastRequestUptime = SystemClock.uptimeMillis()

        scheduleTimeout(seq)
        requestFeedAds(seq)
    }

    private fun computeRetryDelay(): Long {
        val elapsed = SystemClock.uptimeMillis() - lastRequestUptime
        return max(0L, config.minLoadIntervalMillis - elapsed)
    }

    /**
     * Common exit for every request outcome: disarms the timeout, releases the coordinator slot
     * once, and allows the next load.
     */
    private fun resetLoadState() {
        timeoutTask?.let(mainHandler::removeCallbacks)
        timeoutTask = null
        runPendingFinish()
        loadTicket = null
    }

    /**
     * Disabling also makes callbacks stale, even without a sequence bump.
     */
    private fun isCurrentRequest(seq: Long): Boolean = seq == requestSeq && enabled

    private fun buildAdSlot(mode: DisplayMode): AdSlot {
        lateinit var codeId: String
        var width: Int = Dimens.px2dp(Dimens.screenWidth)
        when (mode) {
            DisplayMode.LIST -> {
                codeId = "103878543"
                // 列表模式使用全屏宽度
            }
            DisplayMode.FALL -> {
                codeId = "103879103"
                // Waterfall cells get half the screen width minus a 36 dp middle gap.
                width = Dimens.px2dp((Dimens.screenWidth - Dimens.dp2px(36f) /* 中间间距 */) / 2)
            }
        }
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), 0f)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0f)
                    .setExtraObject(
                        "key_gdt_video_option",
                        VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .build()
            )
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
    }

    private fun requestFeedAds(seq: Long) {
        val slot = buildAdSlot(displayMode)
        TTAdManagerHolder.getAdManager().createAdNative(appContext).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String) = runOnMainThread {
                if (!isCurrentRequest(seq)) return@runOnMainThread
                listener?.onLoadError(this@FeedAdManager, code, message)
                resetLoadState()
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) = runOnMainThread {
                val ad = ads?.firstOrNull()
                // A stale response still owns a native ad, so it is destroyed instead of being
                // dropped.
                if (!isCurrentRequest(seq)) {
                    if (ad != null) destroyAd(ad)
                    return@runOnMainThread
                }
                if (ad == null) {
                    listener?.onLoadError(this@FeedAdManager, -1, "empty feed ad")
                    resetLoadState()
                    return@runOnMainThread
                }
                // Limits are checked again, since the pool or active count may have changed while
                // the request was in flight.
                if (!canLoadMore()) {
                    destroyAd(ad)
                    resetLoadState()
                    return@runOnMainThread
                }
                val item = FeedAdItem(ad, displayMode)
                // The item is added before showItem, because the render callback ignores items no
                // longer in activeItems.
                activeItems.add(item)
                pool.add(item)
                listener?.onItemLoaded(this@FeedAdManager, item)
                showItem(item)
                // The load slot is released as soon as the ad arrives; rendering continues on its
                // own afterwards.
                resetLoadState()
            }
        })
    }

    fun setActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    fun dismissItem(item: FeedAdItem) = runOnMainThread {
        destroyItem(item, true)
    }

    private fun destroyItem(item: FeedAdItem, notify: Boolean) {
        // Only items still in activeItems trigger onItemRemoved, so a second dismissal of the same
        // item stays silent.
        val removed = activeItems.remove(item)
        pool.remove(item)
        item.rendering = false
        item.isReady = false
        // Marking the item taken keeps takeReadyItem from handing out a destroyed item still
        // referenced elsewhere.
        item.isTaken = true
        destroyAd(item.ad)
        if (removed && notify) {
            listener?.onItemRemoved(this, item)
        }
    }

    private fun destroyAd(ad: TTFeedAd) {
        try {
            ad.destroy()
        } catch (e: Throwable) {
            Log.w("FeedAdManager", "destroy feed ad failed", e)
        }
    }

    fun release() {
        // The listener is dropped first, so the teardown that follows raises no callbacks.
        listenerRef = null
        destroyAllAsync()
        setActivity(null)
    }

    private fun showItem(item: FeedAdItem) {
        bindDislike(item)

        val manager = item.ad.mediationManager
        // Ads that are not express, or have no mediation manager, need no render step and count as
        // ready at once.
        if (manager?.isExpress != true) {
            // 非渲染广告
            item.isReady = true
            listener?.onItemRendered(this, item)
            return
        }
        item.rendering = true
        item.ad.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onAdClick() {
                listener?.onAdClicked(this@FeedAdManager, item)
            }
            override fun onAdShow() {
                listener?.onAdShown(this@FeedAdManager, item)
            }
            override fun onRenderSuccess(view: View?, widthDip: Float, heightDip: Float, isExpress: Boolean) = runOnMainThread {
                // A render that completes after the item was dismissed or torn down changes
                // nothing.
                if (!activeItems.contains(item)) return@runOnMainThread
                item.rendering = false
                item.isReady = true
                item.width = widthDip
                item.height = heightDip
                listener?.onItemRendered(this@FeedAdManager, item)
            }
            override fun onRenderFail(view: View, msg: String, code: Int) = runOnMainThread {
                item.rendering = false
                // A failed render is dropped without onItemRemoved; the listener hears of it only
                // as a load error.
                destroyItem(item, false)
                listener?.onLoadError(this@FeedAdManager, code, msg)
            }
        })
        item.ad.render()
    }

    private fun bindDislike(item: FeedAdItem) {
        // A dislike callback is only bound when a live, non-finishing activity is set, so
        // setActivity must come before the load.
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing) return
        item.ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            // Choosing a dislike reason removes the item and notifies onItemRemoved.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) = dismissItem(item)
            override fun onCancel() = Unit
            override fun onShow() = Unit
        })
    }

    private fun scheduleRetry(delayMillis: Long) {
        // Only one retry is pending at a time; a new schedule replaces the earlier one.
        retryTask?.let(mainHandler::removeCallbacks)
        retryTask = Runnable {
            retryTask = null
            loadAds()
        }
        mainHandler.postDelayed(retryTask!!, max(0L, delayMillis))
    }

    private fun scheduleTimeout(seq: Long) {
        timeoutTask?.let(mainHandler::removeCallbacks)
        timeoutTask = Runnable {
            timeoutTask = null
            // A request that has already ended, been cancelled or been superseded leaves the
            // timeout with nothing to do.
            if (!isCurrentRequest(seq)) return@Runnable
            // Bumping the sequence makes an SDK response arriving after the timeout stale, so its
            // ad is destroyed.
            requestSeq++
            listener?.onLoadError(this@FeedAdManager, -2, "feed ad load timeout")
            resetLoadState()
        }
        mainHandler.postDelayed(timeoutTask!!, LOAD_TIMEOUT_MILLIS)
    }

    private fun runPendingFinish() {
        // The field is cleared before invoking, so a reentrant call cannot run the same finish
        // twice.
        val finish = pendingFinish
        pendingFinish = null
        finish?.invoke()
    }

    private fun runOnMainThread(block: () -> Unit) {
        // On the main thread the block runs inline; elsewhere it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

}
