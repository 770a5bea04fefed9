/*
 * Badge serial as an integer number, with an optional total beside it.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

data class BadgeSerialDto(
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("total")
    val total: Int? = null
)
