/*
 * Shows or hides a target view as a RecyclerView scroll listener, based on the list's first
 * visible position. Any scroll state other than idle hides the view at once. An idle state with a
 * first position above 0 schedules a 500 ms delayed fade-in through one reused Runnable. The last
 * RecyclerView seen is stored so that scrollToTop can later return it to position 0.
 */
package com.weldalin.pome.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ui.util.Logger as LogUtil2

/**
 * 自动判断显示滚动主顶部
 */
class BackToTop(private val targetView: View) : RecyclerView.OnScrollListener() {
    /**
     * 根据当前配置，view可见性是否需要显示
     */
    private var visible = false

    private var showRunnable: Runnable? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Cancels any pending fade-in and applies the stored flag at once, without fading.
     */
    fun update() {
        // 如果有延迟显示，立即移除延迟
        targetView.removeCallbacks(showRunnable)
        targetView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun update(recyclerView: RecyclerView) {
        onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
    }

    fun setVisible(visible: Boolean) {
        // Returning on an unchanged flag stops repeated idle callbacks from restarting the delay.
        if (this.visible == visible) return
        this.visible = visible
        // 如果有延迟显示，立即移除延迟
        targetView.removeCallbacks(showRunnable)
        if (visible) {
            if (showRunnable == null) {
                showRunnable = Runnable { showWithFade(this) }
            }
            targetView.postDelayed(showRunnable, 500)
        } else {
            targetView.visibility = View.GONE
        }
    }


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        this.recyclerView = recyclerView
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: a first position of 3 shows the view and 0 hides it. A layout manager of
            // any other kind reports 0, so the view also stays hidden.
            setVisible(findFirstVisiblePosition(recyclerView) > 0)
        } else {
            setVisible(false)
        }
    }



    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        LogUtil2.log("nodawang", "onScrollStateChanged -> x:$dx y:$dy")
    }


    fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    fun findFirstVisiblePosition(view: RecyclerView) : Int {
        val firstVisibleItem: Int
        val layoutManager = view.layoutManager
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = layoutManager.findFirstVisibleItemPositions(null)
            // The smallest position over all spans decides. An empty array gives Int.MAX_VALUE,
            // which counts as away from the top.
            firstVisibleItem = positions.minOrNull() ?: Int.MAX_VALUE
        } else {
            firstVisibleItem = 0 // 未识别到任何可滚动视图
        }
        return firstVisibleItem
    }

    private companion object {
        private fun showWithFade(top: BackToTop) {
            top.targetView.alpha = 0f
            top.targetView.visibility = View.VISIBLE
            top.targetView.animate()
                .setDuration(1000)
                .alpha(1f)
                .start()
        }
    }
}
