package com.weldalin.pome.chat.todo

import android.content.Context
import java.io.Serializable

object TodoTaskActivity {

    /**
     * 分享待办模式参数。
     */
    data class ShareArgs(
        val sourceType: String? = null,
        val sourceId: String? = null,
        val sourceTitle: String? = null,
        val sourceContent: String? = null,
        val conversationType: String? = null,
        val targetUserIds: List<Long> = emptyList(),
        val targetText: String? = null,
    ) : Serializable

    /**
     * Does nothing and returns Unit; callers get no navigation or result.
     */
    fun shareTask(context: Context?, taskId: Long, args: ShareArgs?) = Unit

    /**
     * Also a no-op, whatever args are given.
     */
    fun shareTaskToChat(context: Context?, args: ShareArgs?) = Unit
}
