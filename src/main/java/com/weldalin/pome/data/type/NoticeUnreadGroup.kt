package com.weldalin.pome.data.type

/**
 * 互动通知的未读分组，对应互动通知页的各个标签。
 */
enum class NoticeUnreadGroup {
    COMMENT,
    LIKE,
    INVITE,
}
