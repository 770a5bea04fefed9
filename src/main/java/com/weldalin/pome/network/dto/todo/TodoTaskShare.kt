package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 共享待办 DTO
 */
data class TodoTaskShare(
    val id: Long = 0,
    @SerializedName("task_id")
    val taskId: Long = 0,
    @SerializedName("creator_user_id")
    val creatorUserId: Long = 0,
    @SerializedName("message_origin_id")
    val messageOriginId: String? = null,
    @SerializedName("conversation_type")
    val conversationType: String? = null,
    @SerializedName("target_user_ids")
    val targetUserIds: List<Long>? = null,
    val participants: List<TodoTaskShareParticipant>? = null,
    val message: com.weldalin.pome.network.dto.message.MessageModel? = null,
    @SerializedName("inserted_at")
    val insertedAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) : Serializable
