/*
 * Gson maps one entry of a badge pool onto this record: an optional badge definition plus the
 * user's ownership, expiry and gifting state and an optional sale.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; keys missing from the
 * JSON then keep these values, such as the locked status.
 */
data class BadgePoolItemDto(
    @SerializedName("badge") val badge: BadgeDefinitionDto? = null,
    @SerializedName("user_badge_status") val userBadgeStatus: String = "locked",
    @SerializedName("is_obtained") val isObtained: Boolean = false,
    @SerializedName("granted_at") val grantedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("days_until_expire") val daysUntilExpire: Int? = null,
    @SerializedName("can_gift") val canGift: Boolean = false,
    @SerializedName("sale") val sale: BadgeSaleDto? = null
)
