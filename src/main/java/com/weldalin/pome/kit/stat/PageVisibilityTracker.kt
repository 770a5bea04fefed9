package com.weldalin.pome.kit.stat

/**
 * 标签页的浏览统计：同一个标签连续可见只记一次，页面隐藏后再次可见重新计数。
 */
class PageVisibilityTracker {

    private var visibleKey: Any? = null

    /** 标签 key 可见；page 为 null 的标签不记统计 */
    fun onPageVisible(key: Any, page: PageAnalytics.Page?) {
        if (key == visibleKey) return
        visibleKey = key
        page?.let { PageAnalytics.track(it) }
    }

    fun onPageHidden() {
        visibleKey = null
    }
}
