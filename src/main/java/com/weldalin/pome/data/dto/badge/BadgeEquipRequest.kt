/*
 * Request body pairing a badge id with a type string, for equipping.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeEquipRequest(
    @SerializedName("type") val type: String,
    @SerializedName("badge_id") val badgeId: String
)
