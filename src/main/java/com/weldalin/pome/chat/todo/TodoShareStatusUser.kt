package com.weldalin.pome.chat.todo

/**
 * 待办分享对象及状态。
 */
data class TodoShareStatusUser(
    val userId: Long,
    val displayName: String,
    val avatarUrl: String?,
    val status: String?,
    val acceptedAt: String?,
)
