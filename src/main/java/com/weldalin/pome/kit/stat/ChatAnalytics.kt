package com.weldalin.pome.kit.stat

import ui.util.Logger

/**
 * 聊天统计：会话页从哪个入口打开，写入统计日志。
 */
object ChatAnalytics {

    private const val TAG = "ChatAnalytics"

    @JvmStatic
    val instance: ChatAnalytics
        get() = this

    fun trackViewOpened(entrySource: String, navigationId: String) {
        Logger.info(TAG, "chat_view_opened source=$entrySource navigation=$navigationId")
    }
}
