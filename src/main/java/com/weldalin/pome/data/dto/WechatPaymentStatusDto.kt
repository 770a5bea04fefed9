/*
 * Reports a WeChat order's payment status, "pending" by default, plus an optional contract status.
 */
package com.weldalin.pome.data.dto

data class WechatPaymentStatusDto(
    val orderNo: String = "",
    val paymentStatus: String = "pending",
    val contractStatus: String? = null
)
