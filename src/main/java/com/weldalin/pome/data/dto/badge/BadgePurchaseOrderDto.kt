/*
 * Gson maps a badge purchase order: its number, amount in cents, status, optional order string and
 * creation time.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * A missing status is read as pending_payment.
 */
data class BadgePurchaseOrderDto(
    @SerializedName("order_no") val orderNo: String = "",
    @SerializedName("amount_cent") val amountCent: Int = 0,
    @SerializedName("status") val status: String = "pending_payment",
    @SerializedName("order_string") val orderString: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)
