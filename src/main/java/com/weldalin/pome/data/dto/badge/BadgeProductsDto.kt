/*
 * Holds one page of badge home items and the cursor for the next page.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeProductsDto(
    @SerializedName("items") val items: List<BadgeHomeItemDto> = emptyList(),
    @SerializedName("next_cursor") val nextCursor: String? = null
)
