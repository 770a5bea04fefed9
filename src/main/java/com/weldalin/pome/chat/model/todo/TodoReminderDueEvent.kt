package com.weldalin.pome.chat.model.todo

import java.io.Serializable

data class TodoReminderDueEvent(
    val taskId: Long? = null,
    val messageId: String? = null,
    val content: String? = null,
    val body: String? = null,
    val reminderKind: String? = null,
    val repeatCycle: String? = null,
    val nextRemindAt: String? = null
) : Serializable {
    val dedupeId: String
        get() = when {
            // Each distinct reminder time of one task gets its own key, e.g. taskId 7 with
            // nextRemindAt "t" gives "7-t".
            taskId != null && !nextRemindAt.isNullOrBlank() -> "$taskId-$nextRemindAt"
            !messageId.isNullOrBlank() -> messageId
            taskId != null -> taskId.toString()
            else -> ""
        }
}
