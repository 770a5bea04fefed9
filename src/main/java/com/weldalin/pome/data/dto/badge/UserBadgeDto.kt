package com.weldalin.pome.data.dto.badge

/**
 * Status is an Int here, unlike MyBadgeItemDto's string status; obtainedAt may be null.
 */
data class UserBadgeDto(
    val badgeId: String,
    val status: Int,
    val obtainedAt: Long?
)
