package com.weldalin.pome.kit.stat

import ui.util.Logger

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
        QUESTION_DETAIL("question_detail"),
        POST_DETAIL("post_detail"),
        PLAZA_TAB_FOLLOWED_TAG("plaza_tab_followed_tag"),
        PLAZA_TAB_FOLLOWING("plaza_tab_following"),
        PLAZA_TAB_RECOMMEND("plaza_tab_recommend"),
        PLAZA_TAB_IMAGE_TEXT("plaza_tab_image_text"),
        PLAZA_TAB_DAILY("plaza_tab_daily"),
        SETTINGS("settings")
    }

    @JvmStatic
    fun track(page: Page) {
        Logger.info(TAG, "page_view page=${page.value}")
    }
}
