package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only content is required; omitted fields mean no reminder and the Etc/UTC timezone.
 */
data class TodoTaskRequest(
    val content: String,
    @SerializedName("reminder_kind")
    val reminderKind: String = "none",
    @SerializedName("reminder_time")
    val reminderTime: Map<String, Any>? = null,
    @SerializedName("repeat_cycle")
    val repeatCycle: String? = null,
    val timezone: String = "Etc/UTC"
) : Serializable
