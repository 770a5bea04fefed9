package com.weldalin.pome.data.type

import com.weldalin.pome.R
import com.weldalin.pome.data.doo.MessageCount

/**
 * 消息侧栏的固定条目：系统通知、互动消息、功能说明。
 */
enum class MessageSidebarEntry(val id: String, val title: String, val iconRes: Int) {
    SYSTEM_NOTICE("sidebar_system_notice", "系统通知", R.drawable.icon_notice_system),
    INTERACTION("sidebar_interaction", "互动消息", R.drawable.icon_notice_message),
    FEATURE_GUIDE("sidebar_feature_guide", "功能说明", R.drawable.ic_sidebar_feature_guide);

    /** 该条目是否有未读：系统通知看系统通知数，互动看评论、点赞、邀请之和，功能说明没有未读 */
    fun hasUnread(counts: MessageCount): Boolean = when (this) {
        SYSTEM_NOTICE -> counts.systemNotice > 0
        INTERACTION -> counts.vividCount > 0
        FEATURE_GUIDE -> false
    }

    companion object {
        @JvmStatic
        fun fromId(id: String?): MessageSidebarEntry? = values().firstOrNull { it.id == id }
    }
}
