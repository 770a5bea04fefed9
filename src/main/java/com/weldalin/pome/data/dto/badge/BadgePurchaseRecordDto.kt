/*
 * Gson maps one past badge purchase, linking the badge id, name and image to its order number,
 * amount, time and status.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * Unlike the order record, amountCent may be null here, and a missing status defaults to an empty
 * string.
 */
data class BadgePurchaseRecordDto(
    @SerializedName("badge_id") val badgeId: String = "",
    @SerializedName("order_no") val orderNo: String = "",
    @SerializedName("amount_cent") val amountCent: Int? = null,
    @SerializedName("badge_name") val badgeName: String = "",
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("status") val status: String = ""
)
