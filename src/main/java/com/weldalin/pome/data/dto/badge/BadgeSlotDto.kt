/*
 * One badge slot: its badge definition, badge id, slot config and equip time as a string, all
 * nullable.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeSlotDto(
    @SerializedName("badge")
    val badge: BadgeDefinitionDto? = null,
    @SerializedName("badge_id")
    val badgeId: String? = null,
    @SerializedName("slot_config")
    val slotConfig: BadgeSlotConfigDto? = null,
    @SerializedName("equipped_at")
    val equippedAt: String? = null
)
