/*
 * Slot data with a nullable badge, equip time and slot config; it matches BadgeSlotDto except that
 * it has no badgeId.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeSlotEquipDto(
    @SerializedName("badge")
    val badge: BadgeDefinitionDto? = null,
    @SerializedName("equipped_at")
    val equippedAt: String? = null,
    @SerializedName("slot_config")
    val slotConfig: BadgeSlotConfigDto? = null
)
