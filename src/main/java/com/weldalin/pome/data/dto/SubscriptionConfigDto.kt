/*
 * Holds subscription settings and balances; every field is nullable and has a default.
 */
package com.weldalin.pome.data.dto

import java.io.Serializable

data class SubscriptionConfigDto(
    val enable: Boolean? = false,
    val default_price: Int? = 0,
    val description: String? = "",
    var alipay_account: String? = "",
    val subscriber_count: Int? = 0,
    val balance: Int? = 0,
    val frozen_balance: Int? = 0
) : Serializable {
    /**
     * 判断是否已经准备好“开启订阅”：已配置价格，且已填写支付宝账号
     */
    fun isReadyForSubscription(): Boolean {
        // A null price counts as 0, so a price of 0 or less, or a null or blank account, gives
        // false.
        return (default_price ?: 0) > 0 && !alipay_account.isNullOrBlank()
    }
}
