package com.weldalin.pome.kit.stat

import ui.util.Logger2

/**
 * 页面浏览统计：打开的页面写入统计日志。
 */
object PageAnalytics {

    private const val TAG = "PageAnalytics"

    enum class Page(val value: String) {
        CHAT("chat"),
        MAILBOX_TAB_UNANSWERED("mailbox_unanswered"),
        MAILBOX_TAB_ANSWERED("mailbox_answered"),
        MAILBOX_TAB_HAS_RESPONSE("mailbox_has_response"),
        MAILBOX_TAB_PENDING_RESPONSE("mailbox_pending_response"),
        QUESTION_DETAIL("question_detail")
    }

    @JvmStatic
    fun track(page: Page) {
        Logger2.info(TAG, "page_view page=${page.value}")
    }
}
