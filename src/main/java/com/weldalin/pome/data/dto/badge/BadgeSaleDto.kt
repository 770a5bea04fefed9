/*
 * Sale terms for a badge: an integer priceCent, optional total and remaining supply, and a status
 * that defaults to ended.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeSaleDto(
    @SerializedName("price_cent")
    val priceCent: Int = 0,
    @SerializedName("total_supply")
    val totalSupply: Int? = null,
    @SerializedName("remaining_count")
    val remainingCount: Int? = null,
    @SerializedName("status")
    val status: String = "ended"
)
