package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 共享待办参与人 DTO
 */
data class TodoTaskShareParticipant(
    val id: Long = 0,
    @SerializedName("share_id")
    val shareId: Long = 0,
    @SerializedName("recipient_user_id")
    val recipientUserId: Long = 0,
    val status: String? = null,
    @SerializedName("accepted_task_id")
    val acceptedTaskId: Long? = null,
    @SerializedName("accepted_at")
    val acceptedAt: String? = null
) : Serializable
