/*
 * Recent conversation entry; conversationId builds a key from its type and the other participants.
 */
package com.weldalin.pome.chat.model

import java.io.Serializable

data class RecentConversation(
        var type: String = "",
        var updatedAt: Long = 0,
        var participantIds: List<String> = listOf()
): Serializable {
    /**
     * Type "t", ids [a,b,c], user a gives "t:b-c".
     */
    fun conversationId(currentUserId: String): String {
        val participantId = participantIds.filter { it != currentUserId }
        return "$type:${participantId.joinToString("-")}"
    }
}
