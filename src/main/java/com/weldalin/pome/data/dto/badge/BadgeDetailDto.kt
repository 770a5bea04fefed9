/*
 * Holds one badge's detail payload: its definition, the user's ownership status, grant and expiry
 * times, gifting and equip flags, sale, serial and purchase info, and benefits.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and JSON keys that are
 * absent keep these values, such as status "locked".
 */
data class BadgeDetailDto(
    @SerializedName("badge") val badge: BadgeDefinitionDto? = null,
    @SerializedName("user_badge_status") val userBadgeStatus: String = "locked",
    @SerializedName("is_obtained") val isObtained: Boolean = false,
    @SerializedName("granted_at") val grantedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("days_until_expire") val daysUntilExpire: Int? = null,
    @SerializedName("can_gift") val canGift: Boolean = false,
    @SerializedName("is_equipped") val isEquipped: Boolean = false,
    @SerializedName("sale") val sale: BadgeSaleDto? = null,
    @SerializedName("benefits") val benefits: List<BadgeBenefitDto> = emptyList(),
    @SerializedName("serial") val serial: BadgeSerialDto? = null,
    @SerializedName("purchase_status") val purchaseStatus: String? = null
)
