/*
 * Bundles a recent conversation with a list of UserInfo and its conversation id string.
 */
package com.weldalin.pome.chat.model

import com.weldalin.pome.network.dto.user.UserInfo

data class RecentConversationItem(
        val conversation: RecentConversation,
        val userInfos: List<UserInfo>,
        val conversationId: String
)
