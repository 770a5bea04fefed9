package com.weldalin.pome.data.event

/**
 * 用途：标签的关注/屏蔽状态变化通知
 */
data class EventTagPreferenceChange(
    val tagName: String,
    val isFollow: Boolean,
    val isShielding: Boolean,
    val source: Source,
) {
    /** 变化来源：屏蔽设置（SCREEN）或关注按钮（FOLLOW） */
    enum class Source {
        SCREEN,
        FOLLOW,
    }
}
