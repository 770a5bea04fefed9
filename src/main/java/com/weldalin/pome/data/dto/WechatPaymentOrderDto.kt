/*
 * Pairs a WeChat order number with its pay parameters, each with a default.
 */
package com.weldalin.pome.data.dto

data class WechatPaymentOrderDto(
    val orderNo: String = "",
    val payParams: OrderPayDto = OrderPayDto()
)
