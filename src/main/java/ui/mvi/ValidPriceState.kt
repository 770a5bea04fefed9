package ui.mvi

import com.weldalin.pome.base.mvi.MviState

/**
 * 可用价格状态
 */
data class ValidPriceState(
    val timestamp: Long,
    val price: String
) : MviState
