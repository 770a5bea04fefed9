/*
 * Controls the plaza post list: it switches the RecyclerView between a linear list and a
 * two-column staggered grid, and registers the item delegates for each post type. It also picks
 * where a feed ad could go after scrolling stops. The style is read from KvStore under
 * listStyleKey(), then applied through the layout manager and the decoration. Delegate linkers
 * check isWaterfall each time they run, so they follow the current style. When an onAutoScroll
 * callback exists, scroll-idle events post a delayed task on the main-thread handler. That task
 * finds an ad slot and passes its position and the current style to onAutoScroll. Call attach
 * first. Call release when done.
 */
package com.weldalin.pome.mvp.view.plaza

import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.post.AdvertisementDelegate
import com.weldalin.pome.data.adapt.delegate.post.FallAdvertisementDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallImageDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImageTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImagesTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostTextDelegate
import com.weldalin.pome.kit.ad.FeedAdManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import kotlin.math.abs
import app.storage.KvStore
import listcontract.ListStyleAction
import app.feed.AdItem
import app.feed.BasicPost
import app.feed.FeedItem
import app.feed.ImagePost
import app.feed.PostItem
import app.feed.SingleImagePost

/**
 * 管理广场帖子列表的展示样式（线性 ↔ 双列瀑布流）、适配器委托注册以及信息流广告的插入位置。
 */
class PlazaFeedListController(
    private val fragment: Fragment,
    private val adapter: FAdapter<Any>,
    private val postAction: PlazaPostActions,
    private val listStyleAction: ListStyleAction,
    private val listStyleKey: () -> String,
    //滚动监听
    private val scrollListener: ((RecyclerView, Int)->Unit)? = null,
    // 自动定位广告位置的回调：插入位置、是否为瀑布流
    private val onAutoScroll: ((Int, Boolean) -> Unit)? = null,
) {

    /**
     * This is null until attach and again after release. Methods that need the list return early
     * while it is null.
     */
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    // ==== 内部状态 ====
    private var listStyle = 0
    /**
     * Holds the pending delayed task so cancelScroll can remove it before it runs. Only one task
     * is ever kept.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * Bound to the main looper, so scrollToAd runs on the UI thread and can read layout positions.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 绑定 RecyclerView，初始化布局与滚动监听
     */
    fun attach(rv: RecyclerView) {
        // This must be set before updateLayoutManager, which returns early without a RecyclerView.
        recyclerView = rv
        rv.itemAnimator = null
        rv.setHasFixedSize(true)
        updateLayoutManager() // 根据缓存的样式初始化 LayoutManager 与装饰
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滚动逻辑
                scrollListener?.invoke(recyclerView, newState)
                //自动滚动广告位置逻辑,如果不想自动定位，则可以传null是默认值
                onAutoScroll ?: return
                // Only an idle state schedules an ad lookup. Dragging or settling cancels any
                // pending one, so only a stop that lasts the whole delay triggers onAutoScroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postAutoScroll()
                } else {
                    // 当用户拖动或开始滚动时取消待执行任务
                    cancelScroll()
                }
            }
        })
    }

    /**
     * 重置布局
     */
    fun resetLayout() {
        // Cancels first so a pending lookup does not read positions from the layout that is about
        // to be replaced.
        cancelScroll()
        updateLayoutManager()
    }

    /**
     * 根据存储的列表样式更新 LayoutManager 与 ItemDecoration
     */
    fun updateLayoutManager() {
        // The stored style defaults to 2, which takes the linear branch. Comparing with the cached
        // style skips rebuilding when nothing changed.
        val newStyle =  KvStore.getInt(listStyleKey(), 2)
        if (listStyle == newStyle) return
        val recyclerView = recyclerView ?: return
        // The cached style is updated only after a RecyclerView is known, so a call before attach
        // does not mark a style as applied.
        listStyle = newStyle
        // 移除旧的 Divider
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration = null
        // 1 为瀑布流，其余为线性列表
        if (listStyle == 1) {
            val spanCount = 2
            val sm = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
            // 无梯形效果
            sm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            layoutManager = sm
            val d = GridItemDecoration(Dimens.itemSpace, 2, false)
            itemDecoration = d
            recyclerView.addItemDecoration(d)
        } else {
            val ctx = fragment.requireContext()
            val lm = LinearLayoutManager(ctx)
            layoutManager = lm
            val decoration = LinearItemDecoration(
                    Dimens.itemSpace,
                    ContextCompat.getColor(ctx, 2131100250)
            )
            // In the linear layout, the decoration is told to skip the first item.
            decoration.setIgnoreFirst(true)
            itemDecoration = decoration
            recyclerView.addItemDecoration(decoration)
        }
        recyclerView.setLayoutManager(layoutManager)
    }

    // ===================== 广告相关 =====================

    fun removeAd(adVo: AdItem) {
        adapter.removeItem(adVo)
    }

    // 查找广告插入位置，没有合适位置时返回 -1
    private fun findAdInsertPosition(): Int {
        val config = FeedAdManager.Config()
        val items = adapter.items
        // 数据量不足时不展示广告
        if (items.size <= config.firstAdInsertPosition) return -1
        val lastVisible = findLastVisiblePosition() // 最后可见
        // Stops the ad from landing among the last two items. For example, with 20 items the
        // latest slot is 18.
        val maxAllowed = (items.size - 2).coerceAtLeast(0)
        if (maxAllowed < config.firstAdInsertPosition) return -1
        // Example: firstAdInsertPosition 3, stoppedScrollLeadItems 2, 20 items, last visible 7.
        // The start is 9, the clamp to [3, 18] keeps it at 9, and the loop below then checks the
        // spacing. With no visible position, the search starts at maxAllowed.
        var pos = if (lastVisible == -1) maxAllowed else (lastVisible + config.stoppedScrollLeadItems)
        pos = pos.coerceIn(config.firstAdInsertPosition, maxAllowed)
        if (pos > items.size) return -1
        // Walks forward one slot at a time until spacing allows an ad. Position items.size means
        // appending; once it is reached without success, the result is -1.
        while (!isAdSlotAvailable(pos, config)) {
            // 不可用则向后找（简单线性）
            if (pos == items.size) return -1
            pos++
        }
        return pos
    }

    private fun isAdSlotAvailable(position: Int, config: FeedAdManager.Config): Boolean {
        val items = adapter.items
        if (position < 0 || position > items.size) return false
        if (position < items.size && items[position] is AdItem) return false
        // 检查最小间距
        for (i in items.indices) {
            if (items[i] is AdItem) {
                // Counts the items strictly between the candidate and an existing ad. For example,
                // an ad at 4 and a candidate at 7 give a distance of 2. Any ad closer than
                // minContentCountBetweenAds rejects the slot.
                val distance = abs(position - i) - 1
                if (distance < config.minContentCountBetweenAds) return false
            }
        }
        return true
    }

    fun insertAd(adVo: AdItem, position: Int) {
        // The position is clamped to [0, dataCount], so an out-of-range request inserts at the
        // nearest end.
        val pos = position.coerceIn(0, adapter.dataCount)
        adapter.addItemAt(pos, adVo)
        adapter.notifyItemInserted(pos)
    }

    private fun scrollToAd() {
        // The task is running now, so the reference is dropped to keep cancelScroll from removing
        // a finished runnable.
        scrollRunnable = null
        val recyclerView = this.recyclerView ?: return
        // 再次确认是否空闲
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val pos = findAdInsertPosition()
        if (pos != -1) {
            // This is only reached through postAutoScroll, which returns when onAutoScroll is
            // null.
            onAutoScroll!!.invoke(pos, isWaterfall)
        }
    }

    private fun postAutoScroll() {
        if (onAutoScroll == null) return
        cancelScroll()
        scrollRunnable = Runnable { scrollToAd() }
        // A 300 ms delay. A new idle event cancels and re-posts, so only the last stop fires.
        handler.postDelayed(scrollRunnable!!, 300)
    }

    /**
     * 更新 ItemDecoration 参数并重新绘制
     */
    fun updateDecoration(space: Int, isFirstViewGone: Boolean = false) {
        val decoration = itemDecoration
        if (decoration is LinearItemDecoration) {
            // The override is 0 only when the first view is gone and space equals 2; otherwise
            // null is passed. In the linear style the space argument is not applied directly. The
            // grid branch uses it as its spacing.
            decoration.setSpaceOverride(if (isFirstViewGone && space == 2) {
                0
            } else null)
            recyclerView?.invalidateItemDecorations()
        } else if (decoration is GridItemDecoration) {
            decoration.setSpace(space)
            recyclerView?.invalidateItemDecorations()
        }
    }

    /**
     * 已绑定列表时请求一次自动滚动到广告位置
     */
    fun requestAutoScroll() {
        // Does nothing before attach or after release.
        recyclerView ?: return
        postAutoScroll()
    }

    /**
     * 释放资源
     */
    fun release() {
        cancelScroll()
        // Pending work is cancelled before the adapter and references are cleared, so a late task
        // finds recyclerView null and stops.
        adapter.reset()
        recyclerView?.adapter = null
        recyclerView = null
        layoutManager = null
        itemDecoration = null
    }

    // ===================== 内部工具 =====================
    val isWaterfall: Boolean
        get() = listStyle == 1

    /**
     * 找到最后可见位置
     * - Linear: findLastVisibleItemPosition
     * - Waterfall: 在多个 span 中取最大值
     */
    private fun findLastVisiblePosition(): Int {
        val lm = layoutManager ?: return -1
        return when (lm) {
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // Returns one last-visible position per span, and the largest is used. For
                // example, [10, 12] gives 12.
                val spans = lm.findLastVisibleItemPositions(null)
                var max = -1
                for (p in spans) if (p > max) max = p
                max
            }

            else -> -1
        }
    }

    /** 取最后一条帖子的 id，没有时为 "0" */
    val lastAdId: String
        get() {
            val items = adapter.items
            // Scans from the end and skips ads and other non-post items. It returns "0" when the
            // list holds no PostItem.
            for (i in items.indices.reversed()) {
                when (val item = items[i] as? PostItem) {
                    is PostItem -> return item.id
                }
            }
            return "0"
        }

    /**
     * 取消待执行滚动
     */
    fun cancelScroll() {
        // Copies the field to a local first, so the null check and the removal use the same
        // runnable.
        val runnable: Runnable? = scrollRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        scrollRunnable = null
    }

    /**
     * 刷新分割线颜色，仅线性布局有效。
     */
    fun refreshDecorationColor() {
        // The color is re-read from the fragment context on each call. The grid decoration is left
        // unchanged.
        val recyclerView = this.recyclerView ?: return
        val decoration = itemDecoration
        if (decoration is LinearItemDecoration) {
            decoration.updateColor(
                ContextCompat.getColor(fragment.requireContext(), 2131100250),
                recyclerView
            )
        }
    }

    /**
     * 注册 Adapter 代理，统一控制不同类型在不同 style 下使用的 delegate。
     *
     * @param includeAdvertisement 是否注册广告类型；默认在 [onAutoScroll] 不为 null 时注册。
     */
    fun registerDelegates(includeAdvertisement: Boolean = onAutoScroll != null) {
        // Each post type gets a waterfall delegate and a linear delegate. The linker picks one by
        // isWaterfall when the adapter asks for a delegate, so a style switch needs no
        // re-registration.
        adapter.register(BasicPost::class.java)
            .to(PostFallTextDelegate(postAction), PostTextDelegate(postAction))
            .withKotlinClassLinker { _, _ -> if (isWaterfall) PostFallTextDelegate::class else PostTextDelegate::class }
        adapter.register(SingleImagePost::class.java)
            .to(PostFallImageDelegate.Standard(postAction), PostImageTextDelegate(postAction))
            .withKotlinClassLinker { _, _ ->
                if (isWaterfall) PostFallImageDelegate.Standard::class
                else PostImageTextDelegate::class
            }
        // 多图
        adapter.register(ImagePost::class.java)
            .to(PostFallImageDelegate.Compact(postAction), PostImagesTextDelegate(postAction))
            .withKotlinClassLinker { _, _ ->
                if (isWaterfall) PostFallImageDelegate.Compact::class
                else PostImagesTextDelegate::class
            }
        // Ad items get delegates only when requested. By default that is when onAutoScroll was
        // given, which is the same condition that enables ad-slot lookup.
        if (includeAdvertisement) {
            adapter.register(AdItem::class.java)
                .to(FallAdvertisementDelegate(listStyleAction), AdvertisementDelegate(listStyleAction))
                .withKotlinClassLinker { _, _ ->
                    if (isWaterfall) FallAdvertisementDelegate::class
                    else AdvertisementDelegate::class
                }
        }
    }

    companion object
}
