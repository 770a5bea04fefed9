/*
 * Pairs a DeviceDto with a LocationDto, and either of them may be null.
 */
package com.weldalin.pome.data.dto.qustion

data class PurchasedInfoDto(
    val device: DeviceDto?,
    val location: LocationDto?
)
