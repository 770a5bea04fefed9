/*
 * Holds a device's brand type and system type as two non-null strings.
 */
package com.weldalin.pome.data.dto.qustion

data class DeviceDto(
    val brandType: String,
    val sysType: String
)
