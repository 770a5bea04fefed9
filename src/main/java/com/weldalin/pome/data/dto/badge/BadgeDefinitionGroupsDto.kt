/*
 * Gson model of badge definitions split into activity, exclusive, twin and user-custom groups,
 * plus a reported total that allDefinitions uses to size its merged list.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeDefinitionGroupsDto(
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("activity") val activity: List<BadgeDefinitionDto> = emptyList(),
    @SerializedName("exclusive") val exclusive: List<BadgeDefinitionDto> = emptyList(),
    @SerializedName("twin") val twin: List<BadgeDefinitionDto> = emptyList(),
    @SerializedName("user_custom") val userCustom: List<BadgeDefinitionDto> = emptyList(),
) {
    /**
     * Builds a new list in the order activity, exclusive, twin, userCustom, keeping any duplicates
     * across groups.
     */
    fun allDefinitions(): List<BadgeDefinitionDto> =
        ArrayList<BadgeDefinitionDto>(totalCount.coerceAtLeast(0)).apply {
            addAll(activity)
            addAll(exclusive)
            addAll(twin)
            addAll(userCustom)
        }
}
