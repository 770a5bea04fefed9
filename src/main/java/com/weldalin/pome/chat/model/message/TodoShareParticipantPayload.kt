/*
 * Holds a recipient's status and acceptance details, each nullable and defaulting to null.
 */
package com.weldalin.pome.chat.model.message

import java.io.Serializable

data class TodoShareParticipantPayload(
    var recipientUserId: Long? = null,
    var status: String? = null,
    var acceptedTaskId: Long? = null,
    var acceptedAt: String? = null,
) : Serializable
