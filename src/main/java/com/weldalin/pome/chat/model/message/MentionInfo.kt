package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * 单条 @ 提及信息
 */
data class MentionInfo(
    val user_id: String,
    val name: String,
    val offset: Int,
    val length: Int
) : Serializable
