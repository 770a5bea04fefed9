/*
 * Holds app-pay response fields, all non-null strings; even total_amount stays text, not a number.
 */
package com.weldalin.pome.chat.model.pay

data class AlipayTradeAppPayResponse(
    val code: String,
    val msg: String,
    val app_id: String,
    val auth_app_id: String,
    val charset: String,
    val timestamp: String,
    val out_trade_no: String,
    val total_amount: String,
    val trade_no: String,
    val seller_id: String
)
