/*
 * Holds a place as city, nation and province, and any of them may be null.
 */
package com.weldalin.pome.data.dto.qustion

data class LocationDto(
    val city: String?,
    val nation: String?,
    val province: String?
)
