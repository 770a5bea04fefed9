/*
 * Holds the parsed badge box layout; either list is null when its JSON key is absent.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeBoxConfigDto(
    @SerializedName("homepage_display") val homepageDisplay: List<BadgeDefinitionDto>?,
    @SerializedName("slots") val slots: List<BadgeSlotDto>?,
)
