package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

/** 青少年模式密码状态 */
data class MinorsModePasswordStateDto(
    @SerializedName("password_set") val passwordSet: Boolean = false
)
