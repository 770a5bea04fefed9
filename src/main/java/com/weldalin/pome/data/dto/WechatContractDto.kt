/*
 * Holds a WeChat contract status, which defaults to "none".
 */
package com.weldalin.pome.data.dto

data class WechatContractDto(
    val status: String = "none"
)
