/*
 * Reply to a chat activity call: whether it applied, plus a lease in seconds.
 */
package com.weldalin.pome.network.dto.message

data class ChatActivityResponse(
    val applied: Boolean = false,
    val leaseSeconds: Int = 0
)
