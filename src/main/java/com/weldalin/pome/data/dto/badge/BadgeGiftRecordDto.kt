/*
 * Describes one gifted badge instance: message, original owner and gift time.
 */
package com.weldalin.pome.data.dto.badge

data class BadgeGiftRecordDto(
    val fromGift: Boolean = false,
    val giftMessage: String?,
    val originalOwnerId: String,
    val giftAt: Long,
    val instanceId: String
)
