/*
 * Reply carrying a list of message IDs, which is empty when none are given.
 */
package com.weldalin.pome.network.dto.message

data class ChatReadResponse(
    val messageIds: List<String> = emptyList()
)
