package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * Every field is nullable with a default, so a partial update leaves unknown fields null.
 */
data class TodoCardUpdatePayload(
    var taskId: Long? = null,
    var recipientUserId: Long? = null,
    var acceptedTaskId: Long? = null,
    var acceptedAt: String? = null,
    var status: String? = null,
) : Serializable
