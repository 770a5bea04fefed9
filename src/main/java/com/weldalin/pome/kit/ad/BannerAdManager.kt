/*
 * Loads, renders and tracks banner express ads from the TTAdSdk and reports each stage to a weakly
 * held BannerAdListener. tryLoad submits a job to AdLoadCoordinator, whose execution step calls
 * loadAd; the loaded ad goes into both pooledAds and managedAds, renderAdOnMain lays it out and
 * renders it, and onAdReady fires once a view is available. The coordinator's finish callback is
 * kept in pendingFinish until finishRequest runs on success, error or the 8-second timeout, so
 * only one request is in flight at a time. All state is meant to be touched on the main thread,
 * which runOnMain enforces.
 */
package com.weldalin.pome.kit.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.weldalin.pome.util.Dimens
import com.qq.e.ads.cfg.VideoOption
import java.lang.ref.WeakReference

class BannerAdManager(context: Context, listener: BannerAdListener) {
    /**
     * canLoad and canAddAd compare managedAds.size with poolTargetSize and pooledAds.size with
     * maxManagedAdCount; with the defaults of 1 and 1, one held ad blocks further loads.
     */
    data class Config(
            val poolTargetSize: Int = 1,
            val maxManagedAdCount: Int = 1,
            val minLoadIntervalMillis: Long = 3_000L,
            val retryWhenSdkNotReadyMillis: Long = 3_000L
    )

    /**
     * Per-ad state flags: rendering and rendered guard against a second render, released marks
     * removal, and exposed makes onAdReady fire at most once.
     */
    class BannerAd(val ad: TTNativeExpressAd) {
        val createdAt = SystemClock.uptimeMillis()
        var rendering = false
        var rendered = false
        var released = false
        var exposed = false
        var width = 0f
        var height = 0f
        var expressView: View? = null

        /**
         * Prefers the view captured from onRenderSuccess or the polling fallback, otherwise asks
         * the ad for its own view.
         */
        val view get() = expressView ?: ad.expressAdView
    }

    interface BannerAdListener {
        fun onLoadFailed(manager: BannerAdManager, code: Int, message: String)
        fun onAdLoaded(manager: BannerAdManager, item: BannerAd)
        fun onAdReady(manager: BannerAdManager, item: BannerAd) {}
        fun onAdRemoved(manager: BannerAdManager, item: BannerAd) {}
        fun onAdShown(manager: BannerAdManager, item: BannerAd)
        fun onAdClicked(manager: BannerAdManager, item: BannerAd)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val managedAds = mutableListOf<BannerAd>()
    private val pooledAds = mutableListOf<BannerAd>()
    private var listenerRef: WeakReference<BannerAdListener>? = WeakReference(listener)
    /**
     * Only an Activity context is kept; any other context leaves the activity null, so loads stay
     * blocked until bindActivity is called.
     */
    private var activityRef: WeakReference<Activity>? = (context as? Activity)?.let(::WeakReference)
    var config = Config()

    private var active = true
    // Bumped on reset and timeout so that late SDK callbacks of an older request are ignored.
    private var generation = 0L
    private var requestId: Long? = null
    /**
     * Finish callback from AdLoadCoordinator for the request in flight; while it is set, canLoad
     * refuses new loads.
     */
    private var pendingFinish: (() -> Unit)? = null
    private var loadToken: AdLoadCoordinator.CancelToken? = null
    private var retryTask: Runnable? = null
    private var timeoutTask: Runnable? = null
    private var lastLoadUptime = 0L

    private val listener: BannerAdListener? get() = listenerRef?.get()
    private var activity: Activity?
        get() = activityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
        set(value) { activityRef = value?.let(::WeakReference) }

    fun tryLoad() = runOnMain {
        if (!active) return@runOnMain
        // When the SDK is not ready, the call is retried after the configured delay instead of
        // being submitted.
        if (!TTAdSdk.isSdkReady()) {
            scheduleRetry(config.retryWhenSdkNotReadyMillis)
            return@runOnMain
        }
        // The non-forced check also rejects when a submission is already queued in loadToken, so
        // repeated calls don't queue duplicates.
        if (!canLoad()) return@runOnMain
        // Spaces loads at least minLoadIntervalMillis apart, measured from the previous execution.
        val delay = getLoadDelayMillis()
        loadToken = AdLoadCoordinator.submit(
                name = "banner",
                priority = AdLoadCoordinator.Priority.BANNER,
                delayUntil = delay,
                validation = {
                    val ready = active && activity != null && TTAdSdk.isSdkReady() && canLoad(force = true)
                    if (!ready) loadToken = null
                    ready
                },
                execution = action@{ finish ->
                    val activity = activity
                    if (!active || activity == null || !canLoad(force = true)) {
                        finish()
                        loadToken = null
                        return@action
                    }
                    // Captures the current generation; if reset or the timeout bumps it later,
                    // this request's callbacks are treated as stale.
                    val id = generation
                    pendingFinish = finish
                    requestId = id
                    lastLoadUptime = SystemClock.uptimeMillis()
                    scheduleTimeout(id)
                    loadAd(id, activity)
                }
        )
    }

    private fun loadAd(id: Long, activity: Activity) {
        val adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
        adNative.loadBannerExpressAd(buildAdSlot(), object : TTAdNative.NativeExpressAdListener {
            // A stale error only releases the coordinator slot; finishRequest does nothing if
            // requestId already moved on.
            override fun onError(code: Int, message: String) = runOnMain {
                if (!isCurrentRequest(id)) {
                    finishRequest(id)
                    return@runOnMain
                }
                Log.e(TAG, "banner ad load failed, code=$code, message=$message")
                listener?.onLoadFailed(this@BannerAdManager, code, message)
                finishRequest(id)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) = runOnMain {
                // The slot asks for one ad, so only the first is used.
                val ad = ads?.firstOrNull()
                if (!isCurrentRequest(id)) {
                    // A stale ad is destroyed rather than added, so a late result after a timeout
                    // or reset does not leak.
                    if (ad != null) destroyExpressAd(ad)
                    finishRequest(id)
                    return@runOnMain
                }
                if (ad == null) {
                    listener?.onLoadFailed(this@BannerAdManager, -1, "empty banner ad")
                    finishRequest(id)
                    return@runOnMain
                }
                // Limits are checked again because the pool or config may have changed while the
                // request was in flight.
                if (!canAddAd()) {
                    destroyExpressAd(ad)
                    finishRequest(id)
                    return@runOnMain
                }
                ad.setSlideIntervalTime(30_000)
                val item = BannerAd(ad)
                pooledAds += item
                managedAds += item
                bindListener(item)
                listener?.onAdLoaded(this@BannerAdManager, item)
                finishRequest(id)
            }
        })
    }

    fun renderAdOnMain(item: BannerAd) = runOnMain {
        // Each pooled ad is rendered at most once; released or already rendering items are
        // ignored.
        if (item !in pooledAds || item.released || item.rendering || item.rendered) return@runOnMain
        item.rendering = true
        // Layout params are set before render so the express view gets the computed banner size.
        layoutAd(item)
        item.ad.render()
        showAd(item)
    }

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    fun removeAndNotify(item: BannerAd) = runOnMain { removeAd(item, notify = true) }

    /**
     * Marks the item released and drops it from managedAds only; it stays in pooledAds and is not
     * destroyed here.
     */
    fun removeAdOnMain(item: BannerAd) = runOnMain {
        item.released = true
        managedAds.remove(item)
    }

    fun releaseAll() = runOnMain {
        reset()
        // Iterates over a copy because removeAd removes from pooledAds during the loop.
        pooledAds.toList().forEach { removeAd(it, notify = false) }
        managedAds.clear()
        pooledAds.clear()
    }

    fun cancelPending() = runOnMain {
        retryTask?.let(handler::removeCallbacks)
        retryTask = null
        // While a request is executing, its token is left alone so finishRequest still releases
        // the coordinator through pendingFinish.
        if (pendingFinish != null) return@runOnMain
        loadToken?.cancel()
        loadToken = null
    }

    fun release() {
        // The listener is dropped first so no callbacks reach it during or after the teardown.
        listenerRef = null
        releaseAll()
        activity = null
    }

    private fun reset() {
        generation++
        loadToken?.cancel()
        loadToken = null
        retryTask?.let(handler::removeCallbacks)
        retryTask = null
        // With a request in flight, the timeout is kept: it is what later calls finishRequest and
        // releases the coordinator if the SDK never answers.
        if (pendingFinish == null) {
            timeoutTask?.let(handler::removeCallbacks)
            timeoutTask = null
        }
    }

    // Polls until the ad has rendered; after 20 attempts an available view is used as is.
    private fun showAd(item: BannerAd, attempt: Int = 0) {
        if (item !in pooledAds || item.exposed) return
        if (item.rendered && item.view != null) {
            notifyReady(item)
            return
        }
        if (attempt >= 20) {
            item.view?.let {
                item.rendering = false
                item.rendered = true
                item.expressView = it
                notifyReady(item)
            }
            return
        }
        handler.postDelayed({ showAd(item, attempt + 1) }, 100L)
    }

    private fun bindListener(item: BannerAd) {
        bindDislike(item)
        item.ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdShow(view: View?, type: Int) {
                listener?.onAdShown(this@BannerAdManager, item)
            }

            override fun onAdClicked(view: View?, type: Int) {
                listener?.onAdClicked(this@BannerAdManager, item)
            }

            // Render success and the polling in showAd can both reach notifyReady; the exposed
            // flag keeps onAdReady to one call.
            override fun onRenderSuccess(view: View?, width: Float, height: Float) = runOnMain {
                if (item !in pooledAds) return@runOnMain
                // A success without a view is treated as a failure: the ad is destroyed and
                // reported with code -1.
                if (view == null) {
                    item.rendering = false
                    removeAd(item, notify = false)
                    listener?.onLoadFailed(this@BannerAdManager, -1, "empty banner ad view")
                    return@runOnMain
                }
                item.rendering = false
                item.rendered = true
                item.expressView = view
                item.width = width
                item.height = height
                notifyReady(item)
            }

            override fun onRenderFail(view: View?, message: String, code: Int) = runOnMain {
                item.rendering = false
                removeAd(item, notify = false)
                listener?.onLoadFailed(this@BannerAdManager, code, message)
            }
        })
    }

    private fun notifyReady(item: BannerAd) {
        // Requires the item to still be pooled, rendered, not yet exposed and to have a view.
        if (item in pooledAds && !item.exposed && item.rendered && item.view != null) {
            item.exposed = true
            listener?.onAdReady(this, item)
        }
    }

    private fun bindDislike(item: BannerAd) {
        // Reads activityRef directly, so a destroyed but not finishing activity still gets the
        // callback; with no activity the dislike callback is not bound.
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing) return
        item.ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // Choosing a dislike reason removes the ad and reports it through onAdRemoved.
                removeAndNotify(item)
            }

            override fun onCancel() = Unit
            override fun onShow() = Unit
        })
    }

    private fun layoutAd(item: BannerAd) {
        // Returns without changes when neither a captured nor an SDK view exists yet.
        val view = item.view ?: item.ad.expressAdView ?: return
        val width = getAdWidth()
        val height = getAdHeight()
        val params = view.layoutParams
        if (params == null) {
            view.layoutParams = ViewGroup.LayoutParams(width, height)
        } else {
            params.width = width
            params.height = height
            view.layoutParams = params
        }
        view.minimumHeight = height
    }

    private fun getAdWidth() = maxOf(Dimens.minSize, Dimens.screenWidth - Dimens.horizontalPadding * 2)

    /**
     * Height keeps a 300:45 ratio of the width, e.g. a width of 1000 px gives 150 px, but never
     * below Dimens.minSize.
     */
    private fun getAdHeight() = maxOf(Dimens.minSize, (getAdWidth() * 45f / 300f).toInt())

    private fun buildAdSlot() = AdSlot.Builder()
            .setCodeId(AD_UNIT_ID)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(Dimens.px2dp(Dimens.screenWidth).toFloat() - 32, 45f * (Dimens.px2dp(Dimens.screenWidth).toFloat() - 32) / 300f)
            .setMediationAdSlot(MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.0f)
                    .setExtraObject("key_gdt_video_option", VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                    .setExtraObject("show_adn_load_error_detail", true)
                    .build())
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

    private fun finishRequest(id: Long) {
        // Only the request recorded in requestId can finish, so each finish callback runs at most
        // once per request.
        if (requestId != id) return
        timeoutTask?.let(handler::removeCallbacks)
        timeoutTask = null
        requestId = null
        invokePendingFinish()
        // loadToken is cleared after the finish callback runs.
        loadToken = null
    }

    private fun scheduleRetry(delayMillis: Long) {
        // Replaces any earlier retry, so at most one retry is pending.
        retryTask?.let(handler::removeCallbacks)
        retryTask = Runnable {
            retryTask = null
            tryLoad()
        }
        handler.postDelayed(retryTask!!, maxOf(0L, delayMillis))
    }

    private fun scheduleTimeout(id: Long) {
        timeoutTask?.let(handler::removeCallbacks)
        timeoutTask = Runnable {
            timeoutTask = null
            // If the request already finished, the timeout does nothing.
            if (requestId != id) return@Runnable
            if (!isCurrentRequest(id)) {
                finishRequest(id)
                return@Runnable
            }
            // Bumping the generation makes a result that arrives after the timeout stale, so it is
            // destroyed instead of added.
            generation++
            listener?.onLoadFailed(this, -2, "banner ad load timeout")
            finishRequest(id)
        }
        handler.postDelayed(timeoutTask!!, 8_000L)
    }

    private fun canLoad(force: Boolean = false): Boolean {
        if (!active) return false
        if (!force && loadToken != null) return false
        if (pendingFinish != null) return false
        // Example: with poolTargetSize 1 and one managed ad, 1 < 1 fails and no load starts.
        return managedAds.size < config.poolTargetSize && pooledAds.size < config.maxManagedAdCount
    }

    private fun canAddAd() = active && pooledAds.size < config.maxManagedAdCount && managedAds.size < config.poolTargetSize

    private fun getLoadDelayMillis(): Long {
        // Example: interval 3000 and the last load 1200 ms ago gives 1800; if the interval has
        // fully passed, the result is clamped to 0.
        return (config.minLoadIntervalMillis - (SystemClock.uptimeMillis() - lastLoadUptime)).coerceAtLeast(0L)
    }

    private fun invokePendingFinish() {
        val finish = pendingFinish
        pendingFinish = null
        finish?.invoke()
    }

    private fun isCurrentRequest(id: Long) = id == generation && active

    private fun runOnMain(block: () -> Unit) {
        // Runs inline when already on the main thread and posts otherwise, so calls from other
        // threads take effect later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post { block() }
        }
    }

    /**
     * Exceptions from the SDK's destroy are logged instead of thrown.
     */
    private fun destroyExpressAd(ad: TTNativeExpressAd) = runCatching {
        ad.destroy()
    }.onFailure { Log.w(TAG, "destroy banner ad failed", it) }.let { Unit }

    private fun removeAd(item: BannerAd, notify: Boolean) {
        val removed = pooledAds.remove(item)
        managedAds.remove(item)
        item.rendering = false
        item.rendered = false
        item.released = true
        // Setting exposed stops notifyReady from firing for a removed item.
        item.exposed = true
        item.expressView = null
        destroyExpressAd(item.ad)
        // Only notifies when the item was actually in the pool, so a second removal does not
        // report twice.
        if (removed && notify) listener?.onAdRemoved(this, item)
    }

    companion object {
        private const val AD_UNIT_ID = "YOUR_BANNER_CODE_ID"
        private const val TAG = "BannerAdManager"
    }
}
