/*
 * One ban with its reason, status, type and start and end dates; Gson maps the snake_case keys
 * onto camelCase properties.
 */
package com.weldalin.pome.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class BanModel constructor(
        val reason: String,
        val status: String,
        @SerializedName("ban_type") val banType: String, //禁用类别
        @SerializedName("start_at") val startAt: Date, //封禁开始时间
        @SerializedName("end_at") val endAt: Date //封禁结束时间
): Serializable
