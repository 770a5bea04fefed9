package com.weldalin.pome.mvp.presenter.plaza

import account.SessionManager
import android.os.Handler
import android.os.Looper
import app.draft.PostVoListPresenter
import com.weldalin.pome.kit.ad.FeedAdManager
import app.feed.AdItem

/**
 * Post-like feed presenters that put native ads into a list.
 *
 * Ad entries are kept in [loadedAds]; the view only receives AdItem models.
 * This class handles the ad identity map, listener results, load scheduling and cleanup.
 */
abstract class PlazaFeedAdPresenter : PostVoListPresenter(), FeedAdManager.Listener {
    /**
     * Loads are posted to the main looper, so loadNext and the fields it touches run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val loadedAds = LinkedHashMap<FeedAdManager.FeedAdItem, AdItem>()
    private var adManager: FeedAdManager? = null
    private var pendingLoad: Runnable? = null

    /**
     * Initialize ads and schedule a load. The caller decides where AdItem entries are inserted.
     */
    protected fun initAds(mode: FeedAdManager.DisplayMode) {
        if (!isAdEnabled()) return
        getAdManager().apply {
            displayMode = mode
            enabled = true
            setActivity(getContext() as? android.app.Activity)
        }
        scheduleAdLoad()
    }

    /**
     * Insert a ready ad at [insertStartPos]; falls back to [initAds] when none is ready.
     */
    fun refreshAdsAt(insertStartPos: Int, useFallMode: Boolean) {
        val mode = if (useFallMode) {
            FeedAdManager.DisplayMode.FALL
        } else {
            FeedAdManager.DisplayMode.LIST
        }
        if (!isAdEnabled()) return
        getAdManager().apply {
            displayMode = mode
            enabled = true
            setActivity(getContext() as? android.app.Activity)
        }
        if (!insertAdAt(insertStartPos)) {
            // With nothing ready, initAds reapplies the settings and schedules a load instead of
            // inserting.
            initAds(mode)
            return
        }
        scheduleAdLoad()
    }

    protected fun isAdEnabled(): Boolean {
        return SessionManager.shouldShowAds()
    }

    /** 广告关闭时清理已插入的广告。 */
    protected fun clearAdsWhenDisabled() {
        if (!isAdEnabled()) clearAllAds()
    }

    /**
     * The pending load is cancelled before the manager is destroyed so a queued task cannot call
     * loadNext on it.
     */
    protected fun releaseAds() {
        cancelPendingLoad()
        loadedAds.clear()
        adManager?.release()
        adManager = null
    }

    // Listener implementation

    override fun onAdClicked(manager: FeedAdManager, item: FeedAdManager.FeedAdItem) {
        // Callbacks from a manager that was released or replaced are ignored; this compares
        // identity because releaseAds sets adManager to null.
        if (manager !== adManager) return
        if (!isViewAttached()) {
            manager.dismissItem(item)
            return
        }
        // 广告关闭时停止自动加载并回收该广告。
        if (!isAdEnabled()) {
            manager.enabled = false
            manager.dismissItem(item)
        } else {
            (view as PlazaItemListener).onListRefresh()
            scheduleAdLoad()
        }
    }

    override fun onItemRemoved(
        manager: FeedAdManager,
        item: FeedAdManager.FeedAdItem,
    ) {
        if (manager !== adManager) return
        // Only entries this presenter inserted are handled, so an unknown entry or a second
        // removal of the same entry does nothing.
        val model = loadedAds.remove(item) ?: return
        // The ad is detached from the model before the view is told to drop it.
        model.ad = null
        if (isViewAttached()) {
            (view as PlazaItemListener).removeAd(model)
        }
        scheduleAdLoad()
    }

    override fun onLoadError(
        manager: FeedAdManager,
        statusCode: Int,
        message: String,
    ) {
        if (manager !== adManager) return
        scheduleAdLoad()
    }

    override fun onAdShown(manager: FeedAdManager, item: FeedAdManager.FeedAdItem) = Unit

    override fun detachView() {
        releaseAds()
        super.detachView()
    }

    /** Takes a ready ad and inserts its model at [insertStartPos]. */
    private fun insertAdAt(insertStartPos: Int): Boolean {
        // Returns false when there is no manager or no ready ad, so the caller can fall back to
        // loading.
        val manager = adManager ?: return false
        val item = manager.takeReadyItem() ?: return false
        val ui = AdItem(item.ad)
        loadedAds[item] = ui
        if (isViewAttached()) {
            (view as PlazaItemListener).insertAd(ui, insertStartPos)
        }
        return true
    }

    /**
     * The manager is created lazily and reused until releaseAds clears it.
     */
    private fun getAdManager(): FeedAdManager {
        adManager?.let { return it }
        return FeedAdManager(getContext(), this).also {
            adManager = it
        }
    }

    fun clearAllAds() {
        cancelPendingLoad()
        // The values are copied before the map is cleared so the view can still be told which
        // models to remove.
        val items = ArrayList(loadedAds.values)
        items.forEach { it.ad = null }
        loadedAds.clear()
        adManager?.destroyAllAsync()
        if (isViewAttached()) {
            items.forEach {
                (view as PlazaItemListener).removeAd(it)
            }
        }
    }

    private fun cancelPendingLoad() {
        pendingLoad?.let { mainHandler.removeCallbacks(it) }
        pendingLoad = null
    }

    /** Posts a load only when no ad is ready and the pool is below its capacity. */
    private fun scheduleAdLoad() {
        val manager = adManager ?: return
        // Nothing is loaded while an ad is ready or the pool is full; with maxCount 3 and
        // totalCount 3, no load is posted.
        if (manager.poolReadyCount > 0 || manager.activeCount >= manager.config.maxManagedAdCount) return
        // At most one load stays queued; a newer request replaces the older one.
        cancelPendingLoad()
        val task = Runnable {
            // The field is cleared first so a later cancel does not target a task that has already
            // run.
            pendingLoad = null
            // This is checked again at run time because the manager may have been released, or an
            // ad may have become ready, after posting.
            if (manager !== adManager || manager.poolReadyCount != 0) return@Runnable
            manager.loadAds()
        }
        pendingLoad = task
        mainHandler.post(task)
    }
}
