/*
 * Request body for gifting a badge to a user code; the message is optional and defaults to null.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeGiftRequest(
    @SerializedName("to_user_code") val toUserCode: String,
    @SerializedName("badge_id") val badgeId: String,
    @SerializedName("message") val message: String? = null
)
