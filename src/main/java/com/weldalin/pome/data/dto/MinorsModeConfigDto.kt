package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

/** 青少年模式配置 */
data class MinorsModeConfigDto(
    val enabled: Boolean = false,
    @SerializedName("password_set") val passwordSet: Boolean = false,
    @SerializedName("age_group") val ageGroup: String? = null,
    @SerializedName("daily_limit_minutes") val dailyLimitMinutes: Int? = null
)
