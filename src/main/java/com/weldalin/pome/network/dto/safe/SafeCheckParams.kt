package com.weldalin.pome.network.dto.safe

/**
 * @Description: 请求参数
 */
data class SafeCheckParams(
    val type:String,
    val target:String
)
