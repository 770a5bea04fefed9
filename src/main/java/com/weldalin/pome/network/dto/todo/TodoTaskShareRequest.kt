package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 创建待办共享请求 DTO
 */
data class TodoTaskShareRequest(
    @SerializedName("conversation_type")
    val conversationType: String,
    @SerializedName("target_user_ids")
    val targetUserIds: List<Long>
) : Serializable
