/*
 * Request body that names the badge to buy, serialized as badge_id.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgePurchaseRequest(
    @SerializedName("badge_id")
    val badgeId: String
)
