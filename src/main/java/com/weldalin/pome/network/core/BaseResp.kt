package com.weldalin.pome.network.core

import com.google.gson.annotations.SerializedName

/**
 * 聊天与徽章等协程接口的通用响应：{success, code, msg|message, data}。
 */
open class BaseResp<T>(
    val success: Boolean = false,
    val code: Int = 0,
    @SerializedName(value = "msg", alternate = ["message"])
    val msg: String? = null,
    val data: T,
) {
    fun isSuccess(): Boolean = success
}
