/*
 * Paging info for club lists: a next-page cursor and a total count.
 */
package com.weldalin.pome.network.dto.club

import com.google.gson.annotations.SerializedName

data class ClubPageMetadata(
    val after: String? = null,
    @SerializedName("total_count")
    val totalCount: Int = 0
)
