/*
 * Holds the request body that switches minors mode on or off.
 */
package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

data class UpdateMinorsModeRequest(
    val enabled: Boolean,
    val password: String? = null,
    @SerializedName("age_group") val ageGroup: String? = null,
    @SerializedName("daily_limit_minutes") val dailyLimitMinutes: Int? = null
)
