/*
 * Gson reads a badge pool reply into total and obtained counts, four category lists of pool items
 * and an optional display configuration.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * Missing lists default to empty and counts to zero, so callers can walk each category without
 * null checks.
 */
data class BadgePoolResponseDto(
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("obtained_count") val obtainedCount: Int = 0,
    @SerializedName("activity") val activity: List<BadgePoolItemDto> = emptyList(),
    @SerializedName("exclusive") val exclusive: List<BadgePoolItemDto> = emptyList(),
    @SerializedName("twin") val twin: List<BadgePoolItemDto> = emptyList(),
    @SerializedName("user_custom") val userCustom: List<BadgePoolItemDto> = emptyList(),
    @SerializedName("display_config") val displayConfig: BadgeBoxConfigDto? = null
)
