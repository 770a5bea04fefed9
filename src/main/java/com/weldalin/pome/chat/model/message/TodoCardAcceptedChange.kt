/*
 * Immutable record of a share's acceptance; only shareId is required.
 */
package com.weldalin.pome.chat.model.message

data class TodoCardAcceptedChange(
        val shareId: Long,
        val recipientUserId: Long?,
        val acceptedTaskId: Long?,
        val acceptedAt: String?,
)
