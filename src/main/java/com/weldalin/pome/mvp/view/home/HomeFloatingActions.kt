/*
 * Adds a publish button and a back-to-top arrow to the given frame and keeps their visibility and
 * margins current. Root layout, pre-draw and scroll-changed events, the tracked list's scrolls,
 * config updates and refresh all lead to update. update first moves the scroll listener to
 * whichever list currentList returns. It then recomputes both visibilities and the bottom offset
 * against the bottom navigation. destroy must be called to detach the listeners and views; after
 * it, update returns at once.
 */
package com.weldalin.pome.mvp.view.home

import account.SessionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.HomePublishButton
import kotlin.math.max
import app.minors.MinorsGuard

/**
 * 首页全局浮动按钮收敛容器，负责发布按钮、返回顶部箭头的构造、显隐状态机、外边距对齐，
 * 以及随列表刷新时绑定到内层 RecyclerView 的滚动监听。
 * 业务处理（[publish]/[backToTop]/[currentList]/[available]/[headerScrolled]）由调用方注入，
 * 容器不持有任何 Activity 引用。
 */
internal class HomeFloatingActions(
    private val root: FrameLayout,
    // 当前 Tab 是否提供浮动按钮。
    private val available: () -> Boolean,
    // 当前可见 Tab 的主 RecyclerView，可能为空。
    private val currentList: () -> RecyclerView?,
    // 头部是否已滚动；为 true 时显示返回顶部按钮。
    private val headerScrolled: () -> Boolean,
    // 点击发布按钮时调用。
    private val publish: () -> Unit,
    // 点击返回顶部按钮时调用。
    private val backToTop: () -> Unit,
) {
    private val publishButton = HomePublishButton(root.context)
    private val backToTopView = ImageView(root.context).apply {
        contentDescription = "返回顶部"
        isFocusable = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(R.drawable.ic_home_back_to_top)
    }
    // 当前已挂载滚动监听的列表。
    private var recyclerView: RecyclerView? = null
    /**
     * Set first in destroy so a posted or still-registered callback that fires later does nothing.
     */
    private var destroyed = false
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = update()
    }
    // 根容器滚动、绘制和布局变化时都重新计算。
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { update() }
    /**
     * Returning true lets drawing continue, so update runs before every frame without blocking it.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        update()
        true
    }
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { update() }
    // 配置更新后通过 post 重新走同一套显隐判定。
    private val configListener = object : AppConfig.ConfigListener {
        override fun onConfigReady(config: AppConfigDto) {
            // Posted so update runs on the UI thread, whichever thread delivers the config.
            root.post { update() }
        }
    }

    init {
        root.clipChildren = false
        root.addView(publishButton, FrameLayout.LayoutParams(dp(56), dp(56), Gravity.BOTTOM or Gravity.END))
        root.addView(backToTopView, FrameLayout.LayoutParams(dp(40), dp(40), Gravity.BOTTOM or Gravity.END))
        // ClickGuard drops repeated taps on the same view before the injected action runs.
        publishButton.setOnClickListener { view -> if (!ClickGuard.isDoubleClick(view)) publish() }
        backToTopView.setOnClickListener { view -> if (!ClickGuard.isDoubleClick(view)) backToTop() }
        root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        root.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        root.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        AppConfig.whenConfigReady(configListener)
        // Runs once right away so both buttons start in the correct state before any listener
        // fires.
        update()
    }

    /**
     * Observer removal is attempted only while the ViewTreeObserver is alive, since removing from
     * a dead observer throws.
     */
    fun destroy() {
        destroyed = true
        AppConfig.removeCallback(configListener)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
        if (root.viewTreeObserver.isAlive) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            root.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        }
        root.removeView(publishButton)
        root.removeView(backToTopView)
    }

    private fun dp(value: Int): Int = Dimens.dp(value)

    /**
     * Depth-first search for a NestedScrollView scrolled below its top. Views that are not shown
     * are skipped along with their subtrees, so a scrolled but hidden page does not count.
     */
    private fun hasScrolledContent(view: View?): Boolean {
        if (view == null || !view.isShown) return false
        if (view is NestedScrollView && view.scrollY > 0) return true
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                if (hasScrolledContent(view.getChildAt(index))) return true
            }
        }
        return false
    }

    fun refresh() {
        // 重新加载两个按钮的图标，再刷新显隐和位置。
        publishButton.refreshAppearance()
        backToTopView.setImageResource(R.drawable.ic_home_back_to_top)
        update()
    }

    /**
     * Returns early when nothing changed, because assigning layoutParams requests a layout. That
     * would fire the global-layout listener and call update again in an endless cycle.
     */
    private fun setMargins(view: View, right: Int, bottom: Int) {
        val params = view.layoutParams as FrameLayout.LayoutParams
        if (params.marginEnd == right && params.bottomMargin == bottom) return
        params.marginEnd = right
        params.bottomMargin = bottom
        view.layoutParams = params
    }

    private fun update() {
        if (destroyed) return
        // 当前列表变化时把滚动监听迁移到新列表。
        val targetList = currentList()
        // Identity check: a tab switch yields a different list, so the listener leaves the old one
        // before joining the new one. A null list leaves nothing tracked.
        if (recyclerView !== targetList) {
            recyclerView?.removeOnScrollListener(scrollListener)
            recyclerView = targetList
            targetList?.addOnScrollListener(scrollListener)
        }
        // Both buttons are hidden whenever the root is not shown, the user is logged out, or the
        // tab reports no support.
        val tabSupported = root.isShown && SessionManager.isLoggedIn && available()
        val featureEnabled = AppConfig.config().feature
        // 未登录、配置关闭、未成年人模式或当前 Tab 不适用时，发布按钮不参与布局也不接收点击。
        publishButton.visibility = if (
            tabSupported &&
            !MinorsGuard.isMinorsMode() &&
            featureEnabled.postPublish &&
            (featureEnabled.postPublishText || featureEnabled.postPublishPicture)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The arrow shows if the header scrolled, the list can still scroll toward its top, or a
        // NestedScrollView under the list's parent is scrolled.
        backToTopView.visibility = if (
            tabSupported &&
            (
                headerScrolled() ||
                    recyclerView?.canScrollVertically(UP_DIRECTION) == true ||
                    hasScrolledContent(recyclerView?.parent as? View)
                )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 在根视图中查找底部导航，按其与容器底部的重叠高度计算底部间距。
        val bottomNavigation = root.rootView.findViewById<View>(R.id.nav_bottom_view)
        // Overlap is the root's bottom on screen minus the navigation's top, clamped at zero. For
        // example, a root at y=0 with height 2000 and a navigation top at 1850 gives 150, while a
        // navigation below the root gives 0.
        val baseMargin = if (bottomNavigation != null && bottomNavigation.isShown && bottomNavigation.height > 0) {
            val rootLocation = IntArray(2)
            val navLocation = IntArray(2)
            root.getLocationOnScreen(rootLocation)
            bottomNavigation.getLocationOnScreen(navLocation)
            max(rootLocation[1] + root.height - navLocation[1], 0)
        } else {
            // 底部导航不可用时使用默认间距。
            dp(76)
        }
        // The base plus 26dp; with the 76dp fallback the publish button sits 102dp above the
        // bottom.
        val publishBottom = baseMargin + dp(8) + dp(18)
        setMargins(publishButton, dp(16), publishBottom)
        // 返回顶部按钮与发布按钮水平居中对齐，并位于其上方。
        setMargins(
            backToTopView,
            dp(16) + (dp(56) - dp(40)) / 2,
            publishBottom + dp(56) + dp(22)
        )
    }

    private companion object {
        /**
         * Negative values ask canScrollVertically about scrolling toward the top.
         */
        const val UP_DIRECTION = -1
    }
}
