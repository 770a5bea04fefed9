/*
 * Holds one page of badge purchase records: a list, defaulting to empty, and a nullable next
 * cursor.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgePurchaseRecordsDto(
    @SerializedName("items")
    val items: List<BadgePurchaseRecordDto> = emptyList(),
    @SerializedName("next_cursor")
    val nextCursor: String? = null
)
