/*
 * Status of one badge order, keyed by order number; status defaults to pending_payment and
 * creation time is optional.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgePurchaseStatusDto(
    @SerializedName("order_no")
    val orderNo: String = "",
    @SerializedName("status")
    val status: String = "pending_payment",
    @SerializedName("created_at")
    val createdAt: Long? = null
)
