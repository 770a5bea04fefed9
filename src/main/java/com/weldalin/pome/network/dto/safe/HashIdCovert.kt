package com.weldalin.pome.network.dto.safe

/**
 * @Description: 转换id
 */
data class HashIdCovert(
    val value:String
)
