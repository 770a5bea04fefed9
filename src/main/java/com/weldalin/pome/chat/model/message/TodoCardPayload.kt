/*
 * Mutable, serializable payload of a shared to-do card; every field is nullable or has a default.
 */
package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * acceptLoading is marked transient, so Java serialization skips it and a deserialized copy has it
 * false.
 */
data class TodoCardPayload(
        var taskId: Long? = null,
        var shareId: Long? = null,
        var originTaskId: String? = null,
        var ownerUserId: Long? = null,
        var content: String? = null,
        var reminderKind: String? = null,
        var reminderTime: Map<String, Any>? = null,
        var repeatCycle: String? = null,
        var nextRemindAt: String? = null,
        var status: String? = null,
        var participants: List<TodoShareParticipantPayload>? = null,
        @Transient
        var acceptLoading: Boolean = false,
) : Serializable
