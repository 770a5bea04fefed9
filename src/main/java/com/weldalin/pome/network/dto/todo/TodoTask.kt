/*
 * Holds one to-do task read from JSON, with Gson's SerializedName mapping the snake_case keys to
 * properties. Every parameter has a default, so Kotlin also builds a no-arg constructor, and keys
 * missing from a payload keep those defaults.
 */
package com.weldalin.pome.network.dto.todo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Timestamps stay raw strings and reminderTime stays an untyped map, so no date parsing happens
 * here.
 */
data class TodoTask(
    val id: Long = 0L,
    @SerializedName("origin_task_id")
    val originTaskId: String? = null,
    @SerializedName("source_message_id")
    val sourceMessageId: String? = null,
    @SerializedName("source_task_id")
    val sourceTaskId: Long? = null,
    @SerializedName("owner_user_id")
    val ownerUserId: Long? = null,
    val content: String = "",
    @SerializedName("reminder_kind")
    val reminderKind: String = "none",
    @SerializedName("reminder_time")
    val reminderTime: Map<String, Any>? = null,
    @SerializedName("repeat_cycle")
    val repeatCycle: String? = null,
    @SerializedName("next_remind_at")
    val nextRemindAt: String? = null,
    val timezone: String? = null,
    @SerializedName("repeat_manual_completed_for")
    val repeatManualCompletedFor: String? = null,
    @SerializedName("can_undo_repeat_complete")
    val canUndoRepeatComplete: Boolean = false,
    @SerializedName("completed_at")
    val completedAt: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    @SerializedName("inserted_at")
    val insertedAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    val shares: List<TodoTaskShare>? = null
) : Serializable {
    /**
     * Both a null and an empty completedAt count as not completed.
     */
    val isCompleted: Boolean
        get() = !completedAt.isNullOrEmpty()

    /**
     * Exact, case-sensitive match, so the default none or any other value returns false.
     */
    fun isOnceReminder(): Boolean = reminderKind == "once"

    /**
     * Because reminderKind holds a single string, a task is never both once and repeat.
     */
    fun isRepeatReminder(): Boolean = reminderKind == "repeat"
}
