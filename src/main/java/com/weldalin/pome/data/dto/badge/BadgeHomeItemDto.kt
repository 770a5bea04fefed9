/*
 * Summarises one badge for a home listing: its definition, sale, benefits and whether it is
 * obtained; absent JSON keys keep these defaults.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeHomeItemDto(
    @SerializedName("badge") val badge: BadgeDefinitionDto? = null,
    @SerializedName("sale") val sale: BadgeSaleDto? = null,
    @SerializedName("benefits") val benefits: List<BadgeBenefitDto> = emptyList(),
    @SerializedName("is_obtained") val isObtained: Boolean = false
)
