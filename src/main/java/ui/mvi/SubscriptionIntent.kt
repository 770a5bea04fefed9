/*
 * Lists the user actions for the subscription configuration. PriceChange passes the raw Editable,
 * which may be null.
 */
package ui.mvi

import android.text.Editable

/**
 * 订阅配置的 MVI Intent
 */
sealed class SubscriptionIntent {
    object OnRefresh : SubscriptionIntent()
    data class PriceChange(val price: Editable?) : SubscriptionIntent()
    data class SaveConfig(val price: String, val description: String) : SubscriptionIntent()
    data class AlipayBind(val authCode: String) : SubscriptionIntent()
}
